/*
 * Server answer of book/detail; rows holds the single book asked for.
 */
package com.norvivex.xs.bean;

public class BookDetailResp {
    public Books.Book rows;
}
