/*
 * Shows books in a three-column grid whose every row spans the full width. Rows come from a
 * SectionedList whose section key is also the view type: a header section in modes 1 and 3, then
 * the book section. setItems replaces the content and appendItems extends the book section, and
 * both redraw the whole list. onCreateViewHolder maps each key to a holder, and bind hands that
 * holder the raw item to check or cast.
 */
package com.norvivex.xs.page.booklist

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mitao.xs.R
import com.norvivex.xs.bean.Books
import com.norvivex.xs.bean.MoreBookList
import com.norvivex.xs.page.detail.BookDetailActivity
import com.norvivex.xs.utils.SectionedList
import com.norvivex.xs.utils.image.ImageLoader
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_book_detail_new.*
import kotlinx.android.synthetic.main.item_header.*

class BookListAdapter(
        val mContext: Context,
        private val mRv: RecyclerView,
        val mode: Int
) : RecyclerView.Adapter<BookListAdapter.BaseViewHolder>() {

    // These values are both section keys in items and view types, so any other key reaching
    // onCreateViewHolder gets a FooterViewHolder.
    private val headerType = 1
    private val bookType = 2
    // In modes 1 and 3 an Any() placeholder fills the header until setItems supplies a title, and
    // HeaderViewHolder ignores anything that is not a String.
    private val items = SectionedList().apply {
        if (mode == 1 || mode == 3) {
            addItem(headerType, Any())
        }
        setSection(bookType, null)
    }

    // Property initializers and init blocks run in declaration order, so items exists before the
    // layout manager is installed on mRv during construction.
    init {
        setupLayoutManager()
    }

    private fun setupLayoutManager() {
        val layoutManager = GridLayoutManager(mContext, 3)
        layoutManager.spanSizeLookup = GridSpanSizeLookup()
        mRv.layoutManager = layoutManager
    }

    // A null argument adds nothing but still triggers a full redraw.
    fun appendItems(items: MoreBookList?) {
        items?.let {
            this.items.addAllToSection(bookType, it.module)
        }
        notifyDataSetChanged()
    }

    // The contents are cleared first, so a null argument skips both the header and the book
    // section.
    fun setItems(items: MoreBookList?) {
        this.items.clearItems()
        items?.let {
            if (mode == 1 || mode == 3) {
                this.items.setSingleItem(headerType, it.title)
            }
            this.items.setSection(bookType, it.module)
        }
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = items.totalCount

    override fun getItemViewType(position: Int): Int = items.getSectionKeyAt(position)

    // Each holder receives the item untyped and checks or casts it itself.
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items.getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            headerType -> HeaderViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_header, parent, false)
            )
            bookType -> BookViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_book_detail_new, parent, false)
            )
            else -> FooterViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.view_sc_footer, parent, false)
            )
        }
    }

    inner class BookViewHolder internal constructor(
            view: View?
    ) : BaseViewHolder(view) {

        private var book: Books.Book? = null

        init {
            view?.setOnClickListener(this)
        }

        /**
         * A book-section item that is not a Books.Book makes the cast throw, and a null item
         * leaves the row showing whatever it was last bound to.
         */
        override fun bind(book: Any?) {
            if (book == null) return
            this.book = book as Books.Book
            ImageLoader.loadImage(iv_book_cover_d, book.cover)
            tv_book_name_d?.text = book.book_name
            tv_book_detail_d?.text = book.intro
            tv_book_author_d?.text = book.author
            tv_book_cate_d?.text = book.cate_name
            // A status of 0 selects the first label and any other value selects the second.
            if (book.status == 0) {
                tv_book_status_d?.text = "连载"
            } else {
                tv_book_status_d?.text = "完结"
            }
            // Only mode 5 shows rank badges. When adapterPosition is 0, 1 or 2, the matching top badge is
            // shown; otherwise the badge is hidden. In other modes the badge visibility is left
            // unchanged.
            if (mode == 5) {
                // The header exists only in modes 1 and 3, so in mode 5 positions 0, 1 and 2 are
                // the first three books.
                when (adapterPosition) {
                    0 -> {
                        iv_hot_rank.apply {
                            visibility = View.VISIBLE
                            setImageResource(R.drawable.top1)
                        }
                    }
                    1 -> {
                        iv_hot_rank.apply {
                            visibility = View.VISIBLE
                            setImageResource(R.drawable.top2)
                        }
                    }
                    2 -> {
                        iv_hot_rank.apply {
                            visibility = View.VISIBLE
                            setImageResource(R.drawable.top3)
                        }
                    }
                    else -> {
                        iv_hot_rank.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * A null book_id falls back to 1, and mContext must be an Activity or the cast throws.
         */
        override fun onClick(v: View) {
            book?.run {
                BookDetailActivity.start(mContext as Activity, book_id ?: 1)
            }
        }
    }

    // A String item sets tv_header_info, while the placeholder or null leaves the layout's text.
    // The holder never registers itself as a click listener.
    inner class HeaderViewHolder internal constructor(
            view: View?
    ) : BaseViewHolder(view) {

        @SuppressLint("SetTextI18n")
        override fun bind(item: Any?) {
            when (item) {
                is String -> {
                    tv_header_info.text = item
                }
            }
        }

        override fun onClick(v: View?) {

        }
    }

    // containerView returns the row's root view, so the synthetic view references in subclasses
    // resolve inside that row. Every subclass must supply onClick.
    abstract class BaseViewHolder(
            private val rootView: View?
    ) : RecyclerView.ViewHolder(rootView), LayoutContainer,
            View.OnClickListener {
        override val containerView: View?
            get() = rootView

        abstract fun bind(item: Any?)
    }

    inner class FooterViewHolder internal constructor(
            view: View?
    ) : BaseViewHolder(view) {

        /**
         * The lookup runs once at construction, and bind hides this container whatever item
         * arrives.
         */
        private var footerContainer: View? = view?.findViewById<View>(R.id.mFootTopContainer)

        init {
            view?.setOnClickListener(this)
        }

        override fun bind(item: Any?) {
            footerContainer?.visibility = View.GONE
        }

        override fun onClick(v: View?) {

        }
    }
}
