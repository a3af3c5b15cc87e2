/*
 * Shows a ranked list of books in a RecyclerView, where setBooks and appendBooks fill a mixed item
 * list and getItemViewType maps each item's runtime type to a layout. When setBooks gets more than
 * three books, the first three are packed into one List item drawn by Top3ViewHolder, and the rest
 * become single book rows. An empty list becomes an EmptyItem drawn as a no-data view. Every
 * holder binds through a common bind(Any?). On click, a holder opens the book detail screen or an
 * ad's landing page through the adapter's context.
 */
package com.norvivex.xs.page.main.paihang

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalletec.ad.model.GetAdResponse
import com.facebook.drawee.view.SimpleDraweeView
import com.mitao.xs.R
import com.norvivex.xs.bean.Books
import com.norvivex.xs.commonViews.NoDataView
import com.norvivex.xs.page.detail.BookDetailActivity
import com.norvivex.xs.utils.image.ImageLoader
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_book_detail_new.*
import kotlinx.android.synthetic.main.view_ph_top3.*

class BangdanBookAdapter constructor(context: Context) : RecyclerView.Adapter<BangdanBookAdapter.BaseViewHolder>() {
	private val TYPE_BOOK = 1
	private val TYPE_NO_DATA = 2
	private val TYPE_AD = 3
	private val TYPE_TOP3 = 4

	// Holds Books.Book rows, three-book List items or EmptyItem; the element's class alone decides
	// the view type.
	private val items: MutableList<Any>
	private val inflater: LayoutInflater

	init {
		inflater = LayoutInflater.from(context)
		items = mutableListOf()
	}

	// Dispatches by holder class; each holder checks or casts the item itself.
	override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
		val item = items[position]
		when (holder) {
			is BookViewHolder -> {
				holder.bind(item)
			}
			is Top3ViewHolder -> {
				holder.bind(item)
			}
			is AdViewHolder -> {
				holder.bind(item)
			}
			is NoDataViewHolder -> {
				holder.bind(item)
			}
		}
	}

	override fun getItemCount(): Int {
		return items.size
	}

	// viewType values come from getItemViewType; any value not matched here falls through to the
	// no-data layout.
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
		val holder: BaseViewHolder
		if (viewType == TYPE_TOP3) {
			val view = inflater.inflate(R.layout.view_ph_top3, parent, false)
			holder = Top3ViewHolder(view)
		} else if (viewType == TYPE_BOOK) {
			val view = inflater.inflate(R.layout.item_book_detail_new, parent, false)
			holder = BookViewHolder(view)
		} else if (viewType == TYPE_AD) {
			val view = inflater.inflate(R.layout.item_book_ad, parent, false)
			holder = AdViewHolder(view)
		} else {
			val view = inflater.inflate(R.layout.item_no_data, parent, false)
			holder = NoDataViewHolder(view)
		}
		return holder
	}

	/**
	 * Replaces the content; the first three books are grouped into a single top-3 item.
	 */
	fun setBooks(books: List<Books.Book>?) {
		items.clear()
		if (books != null) {
			// For example, 5 books give items = [List of books 0..2, book 3, book 4], three
			// entries in all. With three or fewer books no top-3 item is made, so they all show as
			// plain rows.
			if (books.size <= 3) {
				items.addAll(books)
			} else {
				items.add(books.subList(0, 3))
				items.addAll(books.subList(3, books.size))
			}
			// Only an empty, non-null list gets the placeholder; a null list leaves items empty.
			if (items.isEmpty()) items.add(EmptyItem())
		}
		notifyDataSetChanged()
	}

	/**
	 * Appends books, dropping the empty placeholder if it is the only item.
	 */
	fun appendBooks(books: List<Books.Book>?) {
		// Only the lone placeholder is removed; appended books are always added as plain rows and
		// never regrouped into a top-3 item.
		if (items.size == 1 && items[0] is EmptyItem) {
			items.clear()
		}
		if (books != null) {
			items.addAll(books)
			if (items.isEmpty()) items.add(EmptyItem())
		}
		notifyDataSetChanged()
	}

	// BookAdData is a Books.Book subclass, so it maps to TYPE_BOOK; EmptyItem and anything else
	// map to TYPE_NO_DATA.
	override fun getItemViewType(position: Int): Int {
		val item = items[position]
		return when {
			item is Books.Book -> TYPE_BOOK
			item is List<*> -> TYPE_TOP3
			else -> TYPE_NO_DATA
		}
	}

	private val mContext: Context = context

	inner class AdViewHolder constructor(itemView: View) : BaseViewHolder(itemView), View.OnClickListener {
		private val coverView = itemView.findViewById<SimpleDraweeView>(R.id.iv_cover_ad)
		private val titleView = itemView.findViewById<TextView>(R.id.tv_ad_name)
		private val introView = itemView.findViewById<TextView>(R.id.tv_ad_detail)
		private var adResponse: GetAdResponse? = null


		init {
			itemView.setOnClickListener(this)
		}

		/**
		 * The show event is uploaded on every bind, so a recycled holder reports again each time
		 * it is rebound.
		 */
		override fun bind(item: Any?) {
			if (item == null) return
			adResponse = item as GetAdResponse
			ImageLoader.load(coverView, adResponse!!.rows.imgUrl)
			titleView.text = adResponse!!.rows.title
			introView.text = adResponse!!.rows.intro
			adResponse!!.rows.uploadShowEvent(mContext)
		}

		override fun onClick(v: View) {
			adResponse!!.rows.uploadClickEvent()
			adResponse!!.rows.openLandingPage(mContext)
		}

	}

	inner class BookViewHolder constructor(itemView: View) : BaseViewHolder(itemView),
			View.OnClickListener {
		private var book: Books.Book? = null

		init {
			itemView.setOnClickListener(this)
		}

		override fun bind(item: Any?) {
			if (item == null) return
			book = item as Books.Book
			// Ad rows reuse the book layout: the ad title goes into the name view and the intro
			// into the author view, and the other three views are hidden. The else branch makes
			// them visible again because a holder can be recycled between the two kinds.
			if (book is BookAdData) {
				val adData = book as BookAdData
				ImageLoader.load(iv_book_cover_d, adData.ad?.rows?.imgUrl)
				tv_book_name_d?.text = adData.ad?.rows?.title
				tv_book_author_d?.text = adData.ad?.rows?.intro
				tv_book_detail_d.visibility = View.GONE
				tv_book_cate_d.visibility = View.GONE
				tv_book_status_d.visibility = View.GONE
			} else {
				ImageLoader.load(iv_book_cover_d, book?.cover)
				tv_book_name_d?.text = book?.book_name
				tv_book_detail_d?.text = book?.intro
				tv_book_author_d?.text = book?.author
				tv_book_cate_d?.text = book?.cate_name
				// A status of 0 picks the second label; any other value picks the first.
				if (book?.status != 0) {
					tv_book_status_d?.text = "完结"
				} else {
					tv_book_status_d?.text = "连载"
				}
				tv_book_detail_d.visibility = View.VISIBLE
				tv_book_cate_d.visibility = View.VISIBLE
				tv_book_status_d.visibility = View.VISIBLE
			}
		}

		override fun onClick(v: View) {
			if (book != null) {
				if (book is BookAdData) {
					val adData = book as BookAdData
					adData.ad?.rows?.uploadClickEvent()
					adData.ad?.rows?.openLandingPage(mContext)
				} else {
					BookDetailActivity.start(mContext as Activity, book!!.book_id)
				}
			}
		}
	}


	inner class Top3ViewHolder constructor(itemView: View) : BaseViewHolder(itemView),
			View.OnClickListener {
		private var top1Book: Books.Book? = null
		private var top2Book: Books.Book? = null
		private var top3Book: Books.Book? = null

		init {
			mTop1Book.setOnClickListener(this)
			mTop2Book.setOnClickListener(this)
			mTop3Book.setOnClickListener(this)
		}

		override fun bind(item: Any?) {
			// Only a list of exactly three is drawn; otherwise the top fields keep whatever they
			// held before. Only the first entry fills name and author text, while the second and
			// third set just their covers.
			if (item is List<*>) {
				item.let {
					if (it.size == 3) {
						if (it[0] is Books.Book) {
							top1Book = it[0] as Books.Book
							ImageLoader.load(mTop1Book, top1Book?.cover)
							mTop1BookName.text = top1Book?.book_name
							mTop1BookAuthor.text = top1Book?.author
						}
						if (it[1] is Books.Book) {
							top2Book = it[1] as Books.Book
							ImageLoader.load(mTop2Book, top2Book?.cover)
						}
						if (it[2] is Books.Book) {
							top3Book = it[2] as Books.Book
							ImageLoader.load(mTop3Book, top3Book?.cover)
						}
					}
				}

			}
		}

		/**
		 * Clicks are told apart by comparing the view with the three cover views; a missing book
		 * sends id 0.
		 */
		override fun onClick(v: View?) {
			when (v) {
				mTop1Book -> {
					BookDetailActivity.start(mContext as Activity, top1Book?.book_id ?: 0)
				}
				mTop2Book -> {
					BookDetailActivity.start(mContext as Activity, top2Book?.book_id ?: 0)
				}
				mTop3Book -> {
					BookDetailActivity.start(mContext as Activity, top3Book?.book_id ?: 0)
				}
			}
		}

	}

	// The text is fixed whatever the item is, and the root view must be a NoDataView or the cast
	// fails.
	inner class NoDataViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {
		override fun bind(item: Any?) {
			(itemView as NoDataView).setText("该标签暂无数据")
		}
	}

	// containerView lets the synthetic view properties, such as iv_book_cover_d, resolve against
	// this holder's own root view.
	abstract inner class BaseViewHolder constructor(private val rootView: View) : RecyclerView.ViewHolder(rootView), LayoutContainer {
		override val containerView: View?
			get() = rootView

		abstract fun bind(item: Any?)
	}

	// Wraps an ad response as a book so it can travel through BookViewHolder.
	inner class BookAdData : Books.Book() {
		var ad: GetAdResponse? = null
	}

	/** Placeholder item shown when there is no data. */
	inner class EmptyItem

}
