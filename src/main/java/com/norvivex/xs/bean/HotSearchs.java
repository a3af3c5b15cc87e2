/*
 * Server answer whose rows field is a plain list of strings.
 */
package com.norvivex.xs.bean;

import java.util.List;

public class HotSearchs {
    public List<String> rows;
}
