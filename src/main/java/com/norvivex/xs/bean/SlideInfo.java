/*
 * One banner slide of the recommend answer, holding only its image.
 */
package com.norvivex.xs.bean;

public class SlideInfo {
    public String img;
}
