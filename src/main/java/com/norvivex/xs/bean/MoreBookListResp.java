/*
 * Wrapper that book/more and book/guess both return.
 */
package com.norvivex.xs.bean;

public class MoreBookListResp {
    public MoreBookList rows;
}
