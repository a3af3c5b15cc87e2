/*
 * Drives the bookstore home screen as one RecyclerView. A fixed skeleton of keyed sections is
 * built at construction; setRecommend, updateFeaturedBooks and the footer methods fill it later,
 * and each of them ends in notifyDataSetChanged. Every row's section key holds its view type as
 * key % 10000, so getItemViewType, onCreateViewHolder and GridSpanSizeLookup all decode the same
 * keys built in the companion object. The one exception is a BookAdData item, which becomes an ad
 * row whatever its section. The holders bind books, report show and click statistics through
 * BookStatistics, open BookDetailActivity, and pass title and recommend taps to the
 * OnActionListener.
 */
package com.norvivex.xs.page.main.shucheng

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalletec.ad.model.GetAdResponse
import com.facebook.drawee.view.SimpleDraweeView
import com.mitao.xs.R
import com.norvivex.xs.bean.Books
import com.norvivex.xs.bean.Recommends
import com.norvivex.xs.bean.SlideInfo
import com.norvivex.xs.commonViews.BannerView
import com.norvivex.xs.page.detail.BookDetailActivity
import com.norvivex.xs.settings.BookStatistics
import com.norvivex.xs.utils.NumberFormatter
import com.norvivex.xs.utils.SectionedList
import com.norvivex.xs.utils.image.ImageLoader
import kotlinx.android.extensions.LayoutContainer

/**
 * Constructing the adapter replaces recyclerView's layout manager with a six-span grid, so a
 * layout manager set on it afterwards would drop the span rules. The book holders cast context to
 * Activity when a row is tapped, so context must be an Activity.
 */
class ShuchengAdapter(private val context: Context, private val recyclerView: RecyclerView?) : RecyclerView.Adapter<ShuchengAdapter.BaseViewHolder>() {

    /**
     * Inflated once in initHeader and handed to every header holder. The banner inside it is
     * reached through getBannerView.
     */
    private var headerView: View? = null
    /**
     * Holds every row of the list in display order. Adapter positions index straight into it, and
     * each row carries the section key that view type and span size are decoded from.
     */
    private val dataList = SectionedList()
    /**
     * Last value passed to setRecommend; it is only read inside that method.
     */
    private var recommendData: Recommends.Recommend? = null
    /**
     * Stays null until setOnActionListener is called. Every holder calls it through ?., so taps on
     * titles and the recommend block do nothing before then.
     */
    private var actionListener: OnActionListener? = null

    init {
        // The header inflation and the layout manager both need the RecyclerView, so a null one
        // fails at once with a RuntimeException instead of later.
        if (recyclerView == null) {
            throw RuntimeException("不能为空")
        }
        initLayoutManager()
        initHeader()

        // Rows are registered in screen order: header, recommend block, a spacer that uses the
        // footer layout, then the hot, rank, featured and footer areas, each with a title row. The
        // book sections start out empty, and the setters below fill them by key.
        dataList.apply {
            addItem(typeHeader, Any())
            setSection(keyRecommend, null)
            addItem(keyHotSection, Any())
            // These title strings are bound by TitleViewHolder. For titles of the "more" type,
            // characters 2 and 3 become the link text, so such a title needs at least four
            // characters.
            addItem(keyHotTitle, "完结热推")
            setSection(keyHotBooks, null)
            addItem(keyHotFooter, Any())
            addItem(keyRankTitle, "本周热搜")
            setSection(keyRankBooks, null)
            setSection(keyRankTail, null)
            addItem(keyRankFooter, Any())
            addItem(keyFeaturedTitle, "品质好书")
            setSection(keyFeaturedBooks, null)
            setSection(keyFeaturedTail, null)
            addItem(keyFeaturedFooter, Any())
            addItem(keyFooterTitle, "猜你喜欢")
            setSection(keyFooterBooks, null)
        }
    }

    private fun initHeader() {
        // Passing recyclerView as the parent, with attachToRoot false, lets the XML layout params
        // apply without attaching the view here. The RecyclerView attaches it when the header row
        // is laid out.
        headerView = LayoutInflater.from(context).inflate(R.layout.view_sc_header, recyclerView, false)
        headerView?.run {
            val banner = findViewById<BannerView<SlideInfo>>(R.id.view_banner)

            banner?.apply {
                // The event listener's callbacks are all empty. Only the view creator does work,
                // loading each slide's image.
                setItemEventListener(BannerItemEventListener())
                setItemViewCreator(BannerItemViewCreator())
            }
        }
    }

    private fun initLayoutManager() {
        // Six spans let rows split into thirds (span 2) and halves (span 3) as well as full width
        // (span 6).
        val layoutManager = GridLayoutManager(context, 6)
        layoutManager.spanSizeLookup = GridSpanSizeLookup()
        recyclerView?.layoutManager = layoutManager
    }

    /**
     * The header holder binds nothing, so callers feed slides to the banner through this. It
     * returns null if the header has no view_banner.
     */
    fun getBannerView() = headerView?.findViewById<BannerView<SlideInfo>>(R.id.view_banner)

    /**
     * Fills the recommend block and the hot, rank and featured areas from one Recommend, then
     * redraws once. A null wjrt, bzrs or pzhs list leaves that area as it was.
     */
    fun setRecommend(recommend: Recommends.Recommend) {
        recommendData = recommend

        recommendData?.let {
            updateRecommendItem(it)
            setHotBooks(it.wjrt)
            setRankedBooks(it.bzrs)
            setFeaturedBooks(it.pzhs)
            notifyDataSetChanged()
        }
    }

    /**
     * Replaces only the featured head and tail. The same size rules as in setFeaturedBooks apply.
     */
    fun updateFeaturedBooks(featuredBooks: List<Books.Book>) {
        setFeaturedBooks(featuredBooks)
        notifyDataSetChanged()
    }

    private fun setHotBooks(books: List<Books.Book>?) {
        books?.run {
            // At most three hot books are shown. For example, five books give the first three, and
            // two books give both.
            if (size > 3) {
                dataList.setSection(keyHotBooks, books.subList(0, 3))
            } else {
                dataList.setSection(keyHotBooks, books)
            }
        }
    }

    private fun setFeaturedBooks(featuredBooks: List<Books.Book>?) {
        featuredBooks?.run {
            // The first book is the full-width head and up to four follow as the tail. Seven books
            // give head [0] and tail [1..4]; exactly five fall to the next branch and give the
            // same split; three give head [0] and tail [1, 2]. With zero or one book neither
            // branch runs and both sections keep their old contents.
            if (size > 5) {
                dataList.setSection(keyFeaturedBooks, featuredBooks.subList(0, 1))
                dataList.setSection(keyFeaturedTail, featuredBooks.subList(1, 5))
            } else if (size > 1) {
                dataList.setSection(keyFeaturedBooks, featuredBooks.subList(0, 1))
                dataList.setSection(keyFeaturedTail, featuredBooks.subList(1, size))
            }
        }
    }

    private fun setRankedBooks(rankBooks: List<Books.Book>?) {
        rankBooks?.run {
            // With four or more books, book 0 is the head (top-one badge) and books 1 to 3 form
            // the tail. Six books give head [0] and tail [1, 2, 3]. With three or fewer, all of
            // them go into the head section and the tail keeps whatever it held.
            if (size > 3) {
                dataList.setSection(keyRankBooks, rankBooks.subList(0, 1))
                dataList.setSection(keyRankTail, rankBooks.subList(1, 4))
            } else {
                dataList.setSection(keyRankBooks, rankBooks)
            }
        }

    }

    private fun updateRecommendItem(recommendItems: Recommends.Recommend?) {
        recommendItems?.run {
            // The whole Recommend object is the section's single item. RecommendViewHolder reads
            // jrtj, jptj and rqzr from it.
            dataList.setSingleItem(keyRecommend, recommendItems)
        }
    }

    /**
     * A null list keeps the current footer books, but the list is still redrawn.
     */
    fun updateFooterBooks(footerBooks: List<Books.Book>?) {
        footerBooks?.run {
            dataList.setSection(keyFooterBooks, footerBooks)
        }
        notifyDataSetChanged()

    }

    fun appendFooterBooks(footerBooks: List<Books.Book>) {
        // Adds to the end of the footer section. Any BookAdData in the list renders as an ad row,
        // because getItemViewType checks the item's class before the key.
        dataList.addAllToSection(keyFooterBooks, footerBooks)
        notifyDataSetChanged()

    }


    /**
     * For example, a hot book has key 20005, and 20005 % 10000 = 5, the short-book type. The
     * header's key is 0, which gives type 0.
     */
    override fun getItemViewType(position: Int): Int {
        val key = dataList.getSectionKeyAt(position)

        val item = dataList.getItem(position)

        // This check comes before the key is decoded, so an ad placed in any section gets the ad
        // layout.
        if (item is BookAdData) {
            return typeAd
        }

        // a section key is its base (a multiple of 10000) plus the view type
        return key % 10000
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The raw item is passed on, and each holder casts it to what its type expects. A
        // section's items must therefore match its view type: a String for titles, a Recommend for
        // the recommend block, a Books.Book for book rows.
        holder.bind(dataList.getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == typeHeader) {
            // The single pre-inflated headerView is reused rather than inflated here.
            return EmptyViewHolder(headerView)
        } else if (viewType == typeRecommend) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_sc_recommendview, parent, false)
            return RecommendViewHolder(view)
        } else if (viewType == typeAd) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_book_ad, parent, false)
            return AdViewHolder(view)
        } else if (viewType == typeSectionTitle || viewType == typeShuffleTitle || viewType == typeMoreTitle) {
            // The three title types share one layout. TitleViewHolder tells them apart by
            // itemViewType when it binds.
            val view = LayoutInflater.from(context).inflate(R.layout.item_sc_title_new, parent, false)
            return TitleViewHolder(view)

        } else if (viewType == typeShortBook) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_short_new, parent, false)
            return ShortBookViewHolder(view)

        } else if (viewType == typeBookDetail || viewType == typeBookDetailNew) {
            // The featured head (type 8) and the footer books (type 13) share this layout and
            // holder.
            val view = LayoutInflater.from(context).inflate(R.layout.item_book_detail_new, parent, false)
            return BookDetailViewHolder(view)
        } else if (viewType == typeRankBook) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_book_detail_new_small, parent, false)
            return RankBookViewHolder(view)
        } else if (viewType == typeSmallBook) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_book_small, parent, false)
            return SmallBookViewHolder(view)
        } else if (viewType == typeFooter) {
            val view = LayoutInflater.from(context).inflate(R.layout.view_sc_footer_new, parent, false)
            return FooterViewHolder(view)
        } else {
            // Any other type, including the spacer key 10010 that decodes to the footer type,
            // falls back to the footer layout.
            val view = LayoutInflater.from(context).inflate(R.layout.view_sc_footer_new, parent, false)
            return FooterViewHolder(view)
        }

    }

    override fun getItemCount(): Int {
        return dataList.getTotalCount()
    }

    inner class BannerItemEventListener : BannerView.IEventListener<SlideInfo> {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }

        override fun onBind(item: SlideInfo, position: Int) {
        }
    }

    inner class BannerItemViewCreator : BannerView.IViewCreator<SlideInfo> {
        override fun onCreate(item: SlideInfo, position: Int): View? {
            // The layout is inflated with a null parent, so the layout_ attributes on its root are
            // ignored. The banner sizes the returned view itself.
            val view = LayoutInflater.from(context).inflate(R.layout.item_home_banner, null)
            ImageLoader.loadImage(view.findViewById(R.id.iv_cover), item.img)
            return view
        }
    }

    /**
     * Full-width rows are the banner header, the recommend block, titles, footers, the single
     * featured head, the rank head and every ad. Hot books, the rank tail and footer books sit three
     * per row, and the featured tail two per row. Anything else gets span 1.
     */
    inner class GridSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            val key = dataList.getSectionKeyAt(position)
            val item = dataList.getItem(position)

            // The header is matched by its raw key 0, since it was added under typeHeader
            // directly. The item is read next to the key so that ads are full width even inside
            // the footer books section.
            if (key == typeHeader ||
                    key == keyRecommend ||
                    key == keyHotTitle ||
                    key == keyHotSection ||
                    key == keyHotFooter ||
                    key == keyRankTitle ||
                    key == keyRankFooter ||
                    key == keyFeaturedTitle ||
                    key == keyFooterTitle ||
                    key == keyFeaturedFooter ||
                    key == keyFeaturedBooks ||
                    key == keyRankBooks ||
                    item is BookAdData) {
                return 6
            } else if (key == keyHotBooks ||
                    key == keyRankTail ||
                    key == keyFooterBooks) {
                return 2
            } else if (key == keyFeaturedTail) {
                return 3
            }
            return 1
        }
    }

    fun setOnActionListener(l: OnActionListener) {
        this.actionListener = l
    }

    /**
     * containerView backs the LayoutContainer interface. rootView can be null only on the header
     * path, where headerView is passed as it is.
     */
    abstract class BaseViewHolder(private val rootView: View?) : RecyclerView.ViewHolder(rootView), LayoutContainer {

        override val containerView: View?
            get() = rootView

        abstract fun bind(data: Any?)
    }

    inner class TitleViewHolder(rootView: View) : BaseViewHolder(rootView), View.OnClickListener {
        override fun bind(data: Any?) {
            // A null title leaves the text empty and is otherwise harmless, except in the
            // more-type branch, where title?.substring skips the suffix.
            val title = data as String?
            containerView?.findViewById<TextView>(R.id.tv_title)?.run {
                text = title

                // Each branch sets visibility explicitly on both the detail text and the arrow.
                // Plain section titles hide them, shuffle titles show a change label and icon, and
                // more titles show a jump icon.
                when (itemViewType) {
                    typeSectionTitle -> {
                        containerView?.findViewById<View>(R.id.tv_detail)?.visibility = View.GONE
                        containerView?.findViewById<View>(R.id.iv_right)?.visibility = View.GONE
                    }
                    typeShuffleTitle -> {
                        containerView?.findViewById<View>(R.id.tv_detail)?.visibility = View.VISIBLE
                        containerView?.findViewById<View>(R.id.iv_right)?.visibility = View.VISIBLE
                        containerView?.findViewById<TextView>(R.id.tv_detail)?.text = "换一换"
                        containerView?.findViewById<ImageView>(R.id.iv_right)?.setImageResource(R.drawable.sc_change_icon)
                    }
                    typeMoreTitle -> {
                        containerView?.findViewById<View>(R.id.tv_detail)?.visibility = View.VISIBLE
                        containerView?.findViewById<View>(R.id.iv_right)?.visibility = View.VISIBLE
                        // The last two characters of a four-character title become the suffix, so
                        // "本周热搜" yields "更多热搜". A title shorter than four characters makes
                        // substring throw.
                        containerView?.findViewById<TextView>(R.id.tv_detail)?.text = "更多" + title?.substring(2, 4)
                        containerView?.findViewById<ImageView>(R.id.iv_right)?.setImageResource(R.drawable.sc_jump_icon)
                    }
                    else -> {
                    }
                }
            }
        }

        init {
            containerView?.run {
                // The layout must contain both ids, because the non-null findViewById result is
                // used directly.
                findViewById<View>(R.id.iv_right).setOnClickListener(this@TitleViewHolder)
                findViewById<View>(R.id.tv_detail).setOnClickListener(this@TitleViewHolder)
            }
        }

        override fun onClick(v: View?) {

            containerView?.run {
                when (v) {
                    findViewById<View>(R.id.iv_right), findViewById<View>(R.id.tv_detail) -> {
                        // The key is looked up from the holder's current adapterPosition at click
                        // time, not from bind time.
                        val key = dataList.getSectionKeyAt(adapterPosition)

                        // Only titles with visible links respond. Hot sends section code 4, rank
                        // sends 5, and the featured title asks for a refresh. Plain titles fall
                        // through to the empty branch.
                        if (hotTitleKey == key) {
                            actionListener?.onSectionClick(4)
                        } else if (rankTitleKey == key) {
                            actionListener?.onSectionClick(5)
                        } else if (featuredTitleKey == key) {
                            actionListener?.onRefresh()
                            // The arrow spins one full turn, from 0 to 360 degrees, over 800 ms,
                            // while the refresh itself is left to the listener.
                            ObjectAnimator.ofFloat(findViewById<View>(R.id.iv_right), "rotation", 0f, 360f)
                                    .setDuration(800).start()
                        } else {
                        }

                    }
                    else -> {
                    }
                }
            }


        }

    }

    inner class RecommendViewHolder(rootView: View) : BaseViewHolder(rootView), View.OnClickListener {
        /**
         * Set by bind; onClick ignores taps until it is non-null.
         */
        private var recommend: Recommends.Recommend? = null
        override fun bind(data: Any?) {
            data?.run {
                recommend = data as Recommends.Recommend

                recommend?.run {

                    // getOrNull leaves the name and cover blank for an empty list instead of
                    // throwing.
                    jrtj?.run {

                        // The first jrtj book fills the main slot and is reported as shown with
                        // tag "1".
                        containerView?.findViewById<TextView>(R.id.tv_recommend_bookname)?.text = getOrNull(0)?.book_name
                        ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover), getOrNull(0)?.cover)
                        BookStatistics.reportShow(getOrNull(0)?.book_id, "1")
                    }

                    jptj?.run {
                        // With three or more books, book 0 goes to the middle slot top2, book 1 to
                        // top1 and book 2 to top3. All three are reported with tag "2". With one
                        // or two books the covers are placed the same way, but no show is
                        // reported.
                        if (size > 2) {
                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_top1), this[1]?.cover)

                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_top2), this[0]?.cover)
                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_top3), this[2]?.cover)
                            BookStatistics.reportShow(this[0]?.book_id, "2")
                            BookStatistics.reportShow(this[1]?.book_id, "2")
                            BookStatistics.reportShow(this[2]?.book_id, "2")

                        } else if (size > 1) {
                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_top2), this[0]?.cover)
                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_top1), this[1]?.cover)
                        } else if (size > 0) {
                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_top2), this[0]?.cover)
                        }


                        // The caption is always the first book's name, whose cover sits in the
                        // middle slot.
                        containerView?.findViewById<TextView>(R.id.tv_right_top_bookname)?.text = getOrNull(0)?.book_name
                    }

                    rqzr?.run {
                        if (size > 2) {
                            // The bottom row uses the same slot mapping and reporting rules as the
                            // top row: book 0 goes to bot2, book 1 to bot1 and book 2 to bot3.
                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_bot2), this[0]?.cover)

                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_bot1), this[1]?.cover)

                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_bot3), this[2]?.cover)
                            BookStatistics.reportShow(this[0]?.book_id, "2")
                            BookStatistics.reportShow(this[1]?.book_id, "2")
                            BookStatistics.reportShow(this[2]?.book_id, "2")
                        } else if (size > 1) {
                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_bot2), this[0]?.cover)
                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_bot1), this[1]?.cover)
                        } else if (size > 0) {
                            ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_right_bot2), this[0]?.cover)
                        }

                        containerView?.findViewById<TextView>(R.id.tv_right_bot_bookname)?.text = getOrNull(0)?.book_name

                    }
                }
            }
        }

        init {
            containerView?.run {
                // Three tap targets: the main cover and the two right-hand blocks. All three
                // layout ids must exist, because the results are used without null checks.
                findViewById<View>(R.id.iv_book_cover).setOnClickListener(this@RecommendViewHolder)
                findViewById<View>(R.id.con_hot_content).setOnClickListener(this@RecommendViewHolder)
                findViewById<View>(R.id.con_hot_content2).setOnClickListener(this@RecommendViewHolder)
            }

        }

        override fun onClick(v: View) {
            if (recommend == null) {
                return
            }

            containerView?.run {
                // The tapped view is compared with each target, and the matching one sends section
                // code 1, 2 or 3 to the listener.
                if (v == findViewById<View>(R.id.iv_book_cover)) {
                    actionListener?.onSectionClick(1)
                } else if (v == findViewById<View>(R.id.con_hot_content)) {
                    actionListener?.onSectionClick(2)
                } else if (v == findViewById<View>(R.id.con_hot_content2)) {
                    actionListener?.onSectionClick(3)
                } else {
                }
            }
        }

    }


    /**
     * Binds the full book card used for the featured head and the footer books.
     */
    inner class BookDetailViewHolder(rootView: View) : BaseViewHolder(rootView), View.OnClickListener {
        private var book: Books.Book? = null

        init {
            containerView?.setOnClickListener(this)
        }

        override fun bind(data: Any?) {
            data?.run {
                book = data as Books.Book
                ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_d), book?.cover)
                containerView?.findViewById<TextView>(R.id.tv_book_name_d)?.text = book?.book_name
                containerView?.findViewById<TextView>(R.id.tv_book_detail_d)?.text = book?.intro
                containerView?.findViewById<TextView>(R.id.tv_book_author_d)?.text = book?.author
                containerView?.findViewById<TextView>(R.id.tv_book_cate_d)?.text = book?.cate_name

                book?.run {
                    // A status of 0 shows "连载", and any other value shows "完结".
                    if (status == 0) {
                        containerView?.findViewById<TextView>(R.id.tv_book_status_d)?.text = "连载"
                    } else {
                        containerView?.findViewById<TextView>(R.id.tv_book_status_d)?.text = "完结"
                    }
                }

                book?.run {
                    // is_show is cleared on the book object after the first report, so rebinding
                    // the same object does not report it again. The tag is "7" in the featured
                    // head and "8" elsewhere, which here means the footer books.
                    if (is_show) {
                        if (dataList.getSectionKeyAt(adapterPosition) == featuredBooksKey) {
                            BookStatistics.reportShow(book_id, "7")
                        } else {
                            BookStatistics.reportShow(book_id, "8")

                        }
                        is_show = false
                    }
                }
            }
        }

        override fun onClick(v: View) {
            book?.run {
                // A book without book_id ignores the tap. Otherwise the detail screen opens, and
                // the click is reported with the same tag the show used.
                book_id?.let { bookId ->
                    BookDetailActivity.start(context as Activity, bookId)

                    if (dataList.getSectionKeyAt(adapterPosition) == featuredBooksKey) {
                        BookStatistics.reportClick(bookId, "7")
                    } else {
                        BookStatistics.reportClick(bookId, "8")
                    }
                }

            }
        }
    }

    /**
     * Binds the rank head card, the only section whose key decodes to type 7.
     */
    inner class RankBookViewHolder(rootView: View) : BaseViewHolder(rootView), View.OnClickListener {
        private var book: Books.Book? = null

        init {
            containerView?.setOnClickListener(this)
        }

        override fun bind(data: Any?) {
            data?.run {
                book = data as Books.Book
                ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_ds), book?.cover)
                containerView?.findViewById<TextView>(R.id.tv_book_name_ds)?.text = book?.book_name
                containerView?.findViewById<TextView>(R.id.tv_book_detail_ds)?.text = book?.intro
                containerView?.findViewById<TextView>(R.id.tv_book_author_ds)?.text = book?.author
                containerView?.findViewById<TextView>(R.id.tv_book_cate_ds)?.text = book?.cate_name

                book?.run {
                    if (status == 0) {
                        containerView?.findViewById<TextView>(R.id.tv_book_status_ds)?.text = "连载"
                    } else {
                        containerView?.findViewById<TextView>(R.id.tv_book_status_ds)?.text = "完结"
                    }
                }


                book?.run {
                    if (is_show) {
                        // Show reports use tag "5" in the rank head and "6" anywhere else, again
                        // once per book object through is_show.
                        if (dataList.getSectionKeyAt(adapterPosition) == rankBooksKey) {

                            BookStatistics.reportShow(book_id, "5")
                        } else {

                            BookStatistics.reportShow(book_id, "6")
                        }
                        is_show = false
                    }
                }

                // Only rank-head rows show the top-one badge, and other rows hide it explicitly.
                if (dataList.getSectionKeyAt(adapterPosition) == rankBooksKey) {
                    containerView?.findViewById<View>(R.id.iv_hot_ranks)?.visibility = View.VISIBLE
                    containerView?.findViewById<ImageView>(R.id.iv_hot_ranks)?.setImageResource(R.drawable.top1)
                } else {
                    containerView?.findViewById<View>(R.id.iv_hot_ranks)?.visibility = View.GONE
                }

            }
        }

        override fun onClick(v: View) {
            book?.run {
                book_id?.let { bookId ->
                    BookDetailActivity.start(context as Activity, bookId)
                    if (dataList.getSectionKeyAt(adapterPosition) == rankBooksKey) {
                        BookStatistics.reportClick(bookId, "5")
                    } else {

                        BookStatistics.reportClick(bookId, "6")
                    }

                }
            }
        }
    }

    /**
     * Binds the small two-per-row cards of the featured tail. Shows and clicks use tag "7", the
     * same tag as the featured head.
     */
    inner class SmallBookViewHolder(rootView: View) : BaseViewHolder(rootView), View.OnClickListener {
        private var book: Books.Book? = null

        init {
            containerView?.setOnClickListener(this)
        }

        override fun bind(data: Any?) {
            data?.run {
                book = data as Books.Book
                ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_s), book?.cover)
                containerView?.findViewById<TextView>(R.id.tv_book_name_s)?.text = book?.book_name
                containerView?.findViewById<TextView>(R.id.tv_book_author_s)?.text = book?.author
                book?.run {
                    if (is_show) {
                        BookStatistics.reportShow(book_id, "7")
                        is_show = false
                    }
                }
            }
        }

        override fun onClick(v: View) {
            book?.run {
                book_id?.let { bookId ->
                    BookDetailActivity.start(context as Activity, bookId)
                    BookStatistics.reportClick(bookId, "7")

                }
            }

        }
    }

    /**
     * Binds the three-per-row cards of both the hot books and the rank tail, which share type 5.
     */
    inner class ShortBookViewHolder(rootView: View) : BaseViewHolder(rootView), View.OnClickListener {
        private var book: Books.Book? = null
        override fun bind(data: Any?) {
            data?.run {
                book = data as Books.Book
                containerView?.findViewById<View>(R.id.tvShowNumShort)?.run {
                    // The reader count shows only on hot books with readcount above 0. It is
                    // formatted by NumberFormatter.formatCount and followed by "人在追". In every
                    // other case the view is hidden.
                    if (dataList.getSectionKeyAt(adapterPosition) == hotBooksKey) {
                        book?.run {
                            if (readcount > 0) {

                                containerView?.findViewById<View>(R.id.tvShowNumShort)?.visibility = View.VISIBLE
                                containerView?.findViewById<TextView>(R.id.tvShowNumShort)?.text = "${NumberFormatter.formatCount(book?.readcount.toString())}人在追"

                            } else {
                                containerView?.findViewById<View>(R.id.tvShowNumShort)?.visibility = View.GONE
                            }
                        }
                    } else {
                        visibility = View.GONE
                    }

                }

                book?.run {
                    if (is_show) {

                        // Both sections report with tag "4", once per book object.
                        BookStatistics.reportShow(book_id, "4")
                        is_show = false
                    }
                }

                ImageLoader.loadImage(containerView?.findViewById(R.id.iv_book_cover_short), book?.cover)
                containerView?.findViewById<TextView>(R.id.tv_book_name_short)?.text = book?.book_name
                // Rank-tail rows get a badge from their index within the section: 0 gets top2, 1
                // gets top3 and 2 gets top4, continuing after the head's top1. Other rows hide the
                // badge.
                if (dataList.getSectionKeyAt(adapterPosition) == rankTailKey) {
                    containerView?.findViewById<ImageView>(R.id.iv_hot_rank_short)?.run {
                        visibility = View.VISIBLE
                        when (dataList.getPositionInSection(adapterPosition)) {
                            0 -> {
                                setImageResource(R.drawable.top2)
                            }
                            1 -> {
                                setImageResource(R.drawable.top3)
                            }
                            2 -> {
                                setImageResource(R.drawable.top4)
                            }
                        }
                    }
                } else {
                    containerView?.findViewById<View>(R.id.iv_hot_rank_short)?.visibility = View.GONE
                }
            }
        }

        init {
            containerView?.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            book?.run {
                book_id?.let { bookId ->
                    BookDetailActivity.start(context as Activity, bookId)
                    BookStatistics.reportClick(bookId, "4")

                }
            }

        }
    }

    /**
     * Renders the spacer and section-footer rows, whose placeholder items need no binding.
     */
    inner class FooterViewHolder(rootView: View) : BaseViewHolder(rootView), View.OnClickListener {
        override fun bind(data: Any?) {
        }


        override fun onClick(v: View) {
        }
    }

    inner class AdViewHolder(rootView: View) : BaseViewHolder(rootView), View.OnClickListener {
        private var adData: BookAdData? = null
        /**
         * All three views are looked up once at creation and cast as non-null, so item_book_ad
         * must contain these ids or creating the holder throws.
         */
        private val coverView = itemView.findViewById<View>(R.id.iv_cover_ad) as SimpleDraweeView
        private val nameView = itemView.findViewById<View>(R.id.tv_ad_name) as TextView
        private val detailView = itemView.findViewById<View>(R.id.tv_ad_detail) as TextView

        override fun bind(data: Any?) {
            if (data == null) {
                return
            }
            adData = data as BookAdData?
            ImageLoader.loadImage(coverView, adData?.ad?.rows?.imgUrl)
            nameView.text = adData?.ad?.rows?.title
            detailView.text = adData?.ad?.rows?.intro
            // The show event is sent on every bind, with no is_show guard like the book holders
            // have.
            adData?.ad?.rows?.uploadShowEvent(context)
        }

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The click event is sent before the landing page opens.
            adData?.ad?.rows?.uploadClickEvent()
            adData?.ad?.rows?.openLandingPage(context)
        }

    }

    /**
     * Wraps the shared headerView; the banner content is set from outside through getBannerView.
     */
    inner class EmptyViewHolder(rootView: View?) : BaseViewHolder(rootView) {
        override fun bind(data: Any?) {
        }
    }

    /**
     * Lets an ad sit in a list of Books.Book. Because it is an inner class, instances are made
     * through an adapter, as adapter.BookAdData(), and the ad is recognized by its class, not by
     * its key.
     */
    inner class BookAdData : Books.Book() {
        var ad: GetAdResponse? = null
    }

    /**
     * onSectionClick receives 1 to 3 from the recommend block's targets, 4 from the hot title and
     * 5 from the rank title. onRefresh comes from the featured title.
     */
    interface OnActionListener {
        fun onSectionClick(clickWhat: Int)
        fun onRefresh()
    }

    /**
     * View types and section keys. Type values must stay below 10000 so that key % 10000 recovers
     * them, and no two keys may share both a base and a type.
     */
    companion object {

        // 书城，第一个，header
        private var typeHeader = 0

        // 书城，推荐
        private var typeRecommend = 1

        // 书城，section的标题
        private var typeSectionTitle = 2

        // 书城，section的标题
        private var typeShuffleTitle = 3

        //section标题更多
        private var typeMoreTitle = 4

        //完结热推
        private var typeShortBook = 5

        private var typeSmallBook = 9

        private var typeBookDetail = 8

        private var typeBookDetailNew = 13

        private var typeRankBook = 7



        private var typeFooter = 10

        private var typeAd = 11

        /**
         * Bases are 10000 apart, one per screen area. The header sits outside them, under key 0.
         */
        private var keyBase = 0

        private val keyRecommend: Int

        private val keyHotSection: Int

        private var keyFeatureBase = 0


        private val keyHotTitle: Int

        private val keyHotBooks: Int

        private val keyHotFooter: Int

        private var keyRankBase = 0

        private val keyRankTitle: Int

        private val keyRankBooks: Int

        private val keyRankTail: Int

        private val keyRankFooter: Int

        /**
         * These starting values already equal what init computes: for example 50000 + 3 = 50003
         * for the title, 50000 + 8 = 50008 and 50000 + 9 = 50009.
         */
        private var keyFeaturedBase = 50000

        private var keyFeaturedTitle = 50003

        private var keyFeaturedBooks = 50008

        private var keyFeaturedTail = 50009

        private var keyFeaturedFooter = 50010

        /**
         * The footer area uses 60002 for its title (section-title type) and 60013 for its books
         * (type 13).
         */
        private var keyFooterBase = 60000

        private var keyFooterTitle = 60002

        private var keyFooterBooks = 60013

        private var keyFooterMore = 60011

        private var keyFooterEnd = 60008

        /**
         * Public read-only access to the keys the inner holders compare adapter positions against.
         */
        val hotBooksKey: Int
            get() = keyHotBooks

        val hotTitleKey: Int
            get() = keyHotTitle

        val rankBooksKey: Int
            get() = keyRankBooks

        val rankTitleKey: Int
            get() = keyRankTitle

        val rankTailKey: Int
            get() = keyRankTail

        val featuredBooksKey: Int
            get() = keyFeaturedBooks

        val featuredTitleKey: Int
            get() = keyFeaturedTitle

        /**
         * Companion initializers run in textual order, so the type values are reassigned before
         * the key sums below read them. The results are 10001 and 10010; 20004, 20005 and 20010;
         * 30004, 30007, 30005 and 30010.
         */
        init {

            typeRecommend = 1
            typeSectionTitle = 2
            typeShuffleTitle = 3
            typeMoreTitle = 4
            typeShortBook = 5
            typeBookDetail = 8
            typeRankBook = 7
            typeSmallBook = 9
            typeFooter = 10
            typeAd = 11
            typeBookDetailNew = 13

            // each section key is its section base plus the view type of its items
            keyBase = 10000
            keyRecommend = keyBase + typeRecommend
            keyHotSection = keyBase + typeFooter

            keyFeatureBase = 20000
            keyHotTitle = keyFeatureBase + typeMoreTitle
            keyHotBooks = keyFeatureBase + typeShortBook
            keyHotFooter = keyFeatureBase + typeFooter

            keyRankBase = 30000
            keyRankTitle = keyRankBase + typeMoreTitle
            keyRankBooks = keyRankBase + typeRankBook
            keyRankTail = keyRankBase + typeShortBook
            keyRankFooter = keyRankBase + typeFooter

            keyFeaturedBase = 50000
            keyFeaturedTitle = keyFeaturedBase + typeShuffleTitle
            keyFeaturedBooks = keyFeaturedBase + typeBookDetail
            keyFeaturedTail = keyFeaturedBase + typeSmallBook
            keyFeaturedFooter = keyFeaturedBase + typeFooter

            keyFooterBase = 60000
            keyFooterTitle = keyFooterBase + typeSectionTitle
            keyFooterBooks = keyFooterBase + typeBookDetailNew
            keyFooterMore = keyFooterBase + typeAd
            keyFooterEnd = keyFooterBase + typeBookDetail
        }
    }


}
