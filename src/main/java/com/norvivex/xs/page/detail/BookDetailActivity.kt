/*
 * Reads the book id from the intent, asks the server for that book and fills the page when it
 * arrives; until then book is null and the add and read clicks do nothing. The shelf button
 * mirrors ReadStats and is disabled once the id is on the shelf, both after loading and right
 * after an add.
 */
package com.norvivex.xs.page.detail

import android.app.Activity
import android.content.Intent
import com.mitao.xs.R
import com.norvivex.xs.BaseActivity
import com.norvivex.xs.api.ApiManager
import com.norvivex.xs.bean.BookDetailResp
import com.norvivex.xs.bean.Books
import com.norvivex.xs.commonViews.TitleView
import com.norvivex.xs.net.BaseSubscriber
import com.norvivex.xs.page.read.ReadActivity
import com.norvivex.xs.settings.ReadStats
import com.norvivex.xs.utils.image.ImageLoader
import kotlinx.android.synthetic.main.activity_book_detail.*

/**
 * One book as the server gives it for its id, with the ways on: onto the shelf, or into the reader.
 */
class BookDetailActivity : BaseActivity() {

    private var bookId = 0
    internal var book: Books.Book? = null

    override val layoutId: Int
        get() = R.layout.activity_book_detail

    override fun initView() {
        // A missing extra gives id 0, which is still sent to the server.
        bookId = intent.getIntExtra(bookIdKey, 0)
        detail_title.setTitle("书籍详情")
        detail_title.setOnClickLeftListener(object : TitleView.OnClickLeftListener {
            override fun onClickLeft() {
                finish()
            }
        })
        detail_add.setOnClickListener {
            book?.let {
                ReadStats.instance.addBook(it)
                showShelfState()
            }
        }
        detail_read.setOnClickListener {
            book?.let { ReadActivity.start(this, it) }
        }
    }

    override fun initData() {
        // A failed request leaves the page unfilled, since BaseSubscriber only logs the error.
        ApiManager.getInstance().getBookDetail(bookId).subscribe(object : BaseSubscriber<BookDetailResp>() {
            override fun onSuccess(t: BookDetailResp?) {
                t?.rows?.let { showBook(it) }
            }
        })
    }

    internal fun showBook(book: Books.Book) {
        this.book = book
        ImageLoader.loadImage(detail_cover, book.cover)
        detail_name.text = book.book_name
        detail_author.text = book.author
        detail_cate.text = book.cate_name
        detail_status.text = if (book.status == 0) "连载" else "完结"
        detail_intro.text = book.intro
        detail_read.isEnabled = true
        showShelfState()
    }

    private fun showShelfState() {
        // Checks the id from the intent, not the loaded book's book_id, so the two must agree.
        val onShelf = ReadStats.instance.hasBook(bookId)
        detail_add.isEnabled = !onShelf
        detail_add.text = if (onShelf) "已在书架" else "加入书架"
    }

    companion object {
        /**
         * Extra name that start writes and initView reads.
         */
        val bookIdKey = "BOOK_ID"

        /**
         * A null activity starts nothing; the detail screen slides in from the right while the
         * current one stays.
         */
        fun start(activity: Activity?, bookId: Int) {
            activity?.run {
                startActivity(Intent(this, BookDetailActivity::class.java).putExtra(bookIdKey, bookId))
                overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            }
        }
    }
}
