package com.norvivex.xs.page.localbook

import android.app.Activity
import android.content.Intent
import android.widget.ArrayAdapter
import com.mitao.xs.R
import com.norvivex.xs.BaseActivity
import com.norvivex.xs.bean.Books
import com.norvivex.xs.settings.AppSettings
import com.norvivex.xs.settings.ReadStats
import com.norvivex.xs.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_local_book.*
import java.io.File

/**
 * Lists the .txt files of the app's local-books folder; a tap puts that file on the shelf as a
 * local book.
 */
class LocalBookActivity : BaseActivity() {

    private var files: List<File> = emptyList()

    override val layoutId: Int
        get() = R.layout.activity_local_book

    override fun initView() {
        // The empty text shows while the list has no rows.
        local_book_list.emptyView = local_book_empty
        local_book_list.setOnItemClickListener { _, _, position, _ -> addToShelf(files[position]) }
    }

    override fun initData() {
        val dir = File(getExternalFilesDir(null), "books")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        files = dir.listFiles()
                ?.filter { it.isFile && it.extension.equals("txt", true) }
                ?.sortedBy { it.name }
                ?: emptyList()
        local_book_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
                files.map { it.nameWithoutExtension })
    }

    // Local books get ids counting down from -1, so they never meet a server book's id.
    private fun addToShelf(file: File) {
        val book = Books.Book()
        book.book_id = AppSettings.allocateLocalBookId()
        book.book_name = file.nameWithoutExtension
        book.author = "本地书籍"
        ReadStats.instance.addBook(book)
        ToastUtil.showShort("已加入书架")
        finish()
    }

    companion object {
        fun start(activity: Activity?) {
            // A null activity starts nothing.
            activity?.run {
                startActivity(Intent(this, LocalBookActivity::class.java))
            }
        }
    }
}
