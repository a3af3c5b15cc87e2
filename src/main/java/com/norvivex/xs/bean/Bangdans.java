/*
 * Server answer whose rows field is a list of books.
 */
package com.norvivex.xs.bean;

import java.util.List;

public class Bangdans {
    public List<Books.Book> rows;
}
