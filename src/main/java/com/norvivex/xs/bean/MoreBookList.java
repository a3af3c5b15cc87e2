/*
 * A titled list of books; module holds the books themselves.
 */
package com.norvivex.xs.bean;

import java.util.List;

public class MoreBookList {
    public String title;
    public List<Books.Book> module;
}
