/*
 * Shows either the bookshelf or the reading history in a RecyclerView. One SectionedList holds the
 * items, and each item's section key also serves as its view type. setBooks and setHistory clear
 * all items, leave selection mode and fill one section, which viewMode then names; shelf sections
 * also get a trailing AddButtonBook and, when an ad is stored in adHeader, an AdBook at the top.
 * The book holders branch on the item's subclass to draw the add button, a feed ad, a Zalletec ad
 * or a real book, and they share selectionMode and selectedBooks with selectAll, deleteSelected
 * and the SelectionListener. History rows open the reader when tapped and ask for confirmation
 * before deleting on a long press.
 */
package com.norvivex.xs.page.main.shujia;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.zalletec.ad.model.GetAdResponse;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitao.xs.R;
import com.norvivex.xs.settings.AppSettings;
import com.norvivex.xs.settings.ReadProgress;
import com.norvivex.xs.settings.ReadStats;
import com.norvivex.xs.settings.ReadTracker;
import com.norvivex.xs.bean.Books;
import com.norvivex.xs.bean.History;
import com.norvivex.xs.bean.support.ChangeTabEvent;
import com.norvivex.xs.page.read.ReadActivity;
import com.norvivex.xs.utils.SectionedList;
import com.norvivex.xs.utils.ScreenUtils;
import com.norvivex.xs.utils.image.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookshelfAdapter extends RecyclerView.Adapter<BookshelfAdapter.BaseHolder> {

    @Override
    public int getItemCount() {
        // Every entry in the SectionedList is a row, including the add button and any ad header.
        return books.getTotalCount();
    }

    /**
     * Section keys that getItemViewType also returns as view types, so each section is drawn by
     * its own holder class.
     */
    private final static int BANNER_AD = 1;
    private final static int BOOK_NORMAL = 2;
    final static int BOOK_GRID = 3;
    /**
     * Package access lets RefreshListener compare viewMode with HISTORY.
     */
    final static int HISTORY = 4;
    /**
     * Key of the section that is currently filled; setAd, deleteSelected, selectAll and
     * HistoryDeleteListener all act on this section.
     */
    public int viewMode = BOOK_NORMAL;
    private SelectionListener listener;
    /**
     * Last ad passed to setAd, kept so that setBooks can put the header back after it clears all
     * items.
     */
    private AdBook adHeader;
    /**
     * Books picked in selection mode; contains and remove compare by equals, so Books.Book
     * equality decides what counts as a match.
     */
    private final List<Books.Book> selectedBooks = new ArrayList<>();
    private boolean selectionMode = false;
    /**
     * Package access lets HistoryDeleteListener remove a row directly.
     */
    final SectionedList books = new SectionedList();
    private Context context;

    /**
     * Installs a three-column grid on the given RecyclerView; how many columns each row spans
     * comes from ShelfSpanSizeLookup, which is given this adapter.
     */
    public BookshelfAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new ShelfSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Drops the selection, leaves selection mode and redraws; the items themselves are kept.
     */
    public void reset() {
        exitSelectionMode();
        notifyDataSetChanged();
    }

    /**
     * Counts the shown books, leaving out the add button and an ad header.
     */
    public int getBookCount() {
        int count = 0;
        // Only the current section is scanned.
        for (Object item : books.getSection(viewMode)) {
            if (!(item instanceof AddButtonBook) && !(item instanceof AdBook)) {
                count++;
            }
        }
        return count;
    }

    /**
     * onSelectionStarted fires when a long press starts selection; onSelectionChanged receives the
     * new number of selected books after that press and after each later toggle. selectAll and
     * clearSelection do not call it.
     */
    public interface SelectionListener {
        void onSelectionStarted();

        void onSelectionChanged(int count);
    }


    /**
     * Checks every item except the last, which is the add button, and an ad header, which can't be
     * selected. With 5 items, indices 0 to 3 are checked.
     */
    public boolean isAllSelected() {
        int total = books.getTotalCount();
        // With 0 or 1 items the loop body never runs, so the method returns true.
        for (int i = 0; i <= total - 2; i++) {
            if (!(books.getItem(i) instanceof AdBook) && !selectedBooks.contains(books.getItem(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the selection with every book of the current section; the SelectionListener is not
     * told the new count.
     */
    public void selectAll() {
        selectedBooks.clear();
        selectedBooks.addAll(books.getSection(viewMode));
        // the last item is the add button
        selectedBooks.remove(selectedBooks.size() - 1);
        // an ad header on top is no book
        if (!selectedBooks.isEmpty() && selectedBooks.get(0) instanceof AdBook) {
            selectedBooks.remove(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Turns on the checkmarks without selecting anything; a full redraw makes every bound holder
     * switch its icon and elevation.
     */
    public void enterSelectionMode() {
        selectionMode = true;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedBooks.clear();
        notifyDataSetChanged();
    }

    /**
     * Issues no redraw; reset, setBooks and setHistory each call notifyDataSetChanged afterwards.
     */
    protected void exitSelectionMode() {
        selectedBooks.clear();
        selectionMode = false;
    }

    /**
     * Removes each selected book from the current section and hands the list to ReadStats for
     * deletion. It leaves selectedBooks filled and makes no notify call.
     */
    public void deleteSelected() {
        for (Books.Book book : selectedBooks) {
            books.removeItem(viewMode, book);
        }
        // The fresh ArrayList is a copy, so later changes to selectedBooks do not reach ReadStats.
        ArrayList<Books.Book> list = new ArrayList<>(selectedBooks);
        ReadStats.instance.deleteBooks(list);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Each holder casts the item itself: the book holders to Books.Book, HistoryHolder to
        // History.
        holder.bind(books.getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a position in the HISTORY section returns 4, which onCreateViewHolder turns
        // into a HistoryHolder.
        return books.getSectionKeyAt(position);
    }

    /**
     * Rebuilds the shelf from scratch: the layout comes from the stored shelf setting, the add
     * button goes after the books, and then a stored ad header is inserted at the top again.
     */
    public void setBooks(List<Books.Book> newBooks) {
        exitSelectionMode();

        books.clearItems();

        // Any setting other than "grid" gives the list layout.
        if (AppSettings.getShelfMode().equals("grid")) {
            viewMode = BOOK_GRID;
            books.setSection(BOOK_GRID, newBooks);
            books.addItem(BOOK_GRID, new AddButtonBook());
        } else {
            viewMode = BOOK_NORMAL;
            books.setSection(BOOK_NORMAL, newBooks);

            books.addItem(BOOK_NORMAL, new AddButtonBook());
        }
        // setAd builds a new AdBook from the same ad and inserts it at index 0, so books A and B
        // end up as [ad, A, B, add].
        if (adHeader != null) {
            setAd(adHeader.ad);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BANNER_AD) {
            return new BannerAdHolder(LayoutInflater.from(context).inflate(R.layout.shelf_banner_ad, parent, false));
        } else if (viewType == BOOK_NORMAL) {
            return new BookHolder(LayoutInflater.from(context).inflate(R.layout.item_shujia_list, parent, false));
        } else if (viewType == BOOK_GRID) {
            return new GridBookHolder(LayoutInflater.from(context).inflate(R.layout.item_shujia, parent, false));
        } else {
            return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
        }
    }

    /**
     * No add button or ad header is added to the history section.
     */
    public void setHistory(List<History> list) {
        exitSelectionMode();
        books.clearItems();

        viewMode = HISTORY;
        books.setSection(HISTORY, list);
        notifyDataSetChanged();
    }

    /**
     * Holder for the BANNER_AD type: binding and clicks do nothing, and a long press is not
     * consumed.
     */
    class BannerAdHolder extends BaseHolder {

        public BannerAdHolder(View itemView) {
            super(itemView);

        }

        @Override
        void bind(Object item) {
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Each subclass acts as its own click and long-click listener; bind receives the raw item at
     * its position.
     */
    abstract class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object item);
    }

    /**
     * Grid cell that draws one of four item kinds; for real books it also opens the reader,
     * toggles selection and starts selection mode.
     */
    class GridBookHolder extends BaseHolder {
        private SimpleDraweeView cover;
        private ImageView selectedIcon;
        private TextView titleView;
        private CardView cardView;
        private TextView hasUpdateView;
        private TextView adTipView;


        /**
         * Item from the last bind with a non-null value; the click handlers act on it, and it
         * stays null until then.
         */
        private Books.Book book;

        public GridBookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_book_icon);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            titleView = itemView.findViewById(R.id.tv_book_title);
            cardView = itemView.findViewById(R.id.mCardContainer);
            hasUpdateView = itemView.findViewById(R.id.tv_hasup);
            adTipView = itemView.findViewById(R.id.adtip);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        void showSelected() {
            selectedIcon.setImageResource(R.drawable.sj_selected);
        }

        void showUnselected() {
            selectedIcon.setImageResource(R.drawable.sj_unselected);
        }

        @Override
        void bind(Object item) {
            // A null item leaves the previous content and the stored book unchanged.
            if (item == null) {
                return;
            }
            book = (Books.Book) item;

            // The add-button and both ad types are checked before the real-book branch because all
            // of them extend Books.Book.
            if (book instanceof AddButtonBook) {
                cover.setImageResource(R.drawable.add_book_flag);
                titleView.setText("");

                hasUpdateView.setVisibility(View.GONE);
                adTipView.setVisibility(View.GONE);
                clearSelectedIcon();
            } else if (book instanceof AdBook) {
                // The feed ad must carry at least one image; the first one becomes the cover.
                ImageLoader.instance.load(cover, ((AdBook) book).ad.getImageList().get(0).getImageUrl());
                titleView.setText(((AdBook) book).ad.getTitle());
                hasUpdateView.setVisibility(View.GONE);
                adTipView.setVisibility(View.VISIBLE);
                cardView.setCardElevation(ScreenUtils.dpToPx(1));
                clearSelectedIcon();
                // Registers the card with the ad SDK as the click area, and onClick forwards taps
                // on the cell to it through performClick.
                registerAdView(cardView, ((AdBook) book).ad);
            } else if (book instanceof ZalletecAdBook) {
                // A show event is uploaded on every bind, so each time the row is bound again it
                // is reported again.
                adTipView.setVisibility(View.GONE);
                ImageLoader.instance.load(cover, ((ZalletecAdBook) book).ad.getRows().getImgUrl());
                titleView.setText(((ZalletecAdBook) book).ad.getRows().getTitle());
                hasUpdateView.setVisibility(View.GONE);
                clearSelectedIcon();
                ((ZalletecAdBook) book).ad.getRows().uploadShowEvent(BookshelfAdapter.this.context);
            } else {
                adTipView.setVisibility(View.GONE);
                ImageLoader.instance.load(cover, book.cover);
                titleView.setText(book.book_name);

                // The update badge shows when has_new is nonzero and status is not 1: has_new 1
                // with status 0 shows it, has_new 1 with status 1 hides it.
                if (book.has_new != 0 && book.status != 1) {
                    hasUpdateView.setVisibility(View.VISIBLE);
                } else {
                    hasUpdateView.setVisibility(View.GONE);
                }

                // Outside selection mode the card is raised 1 dp and shows no mark; in selection
                // mode it lies flat and shows a checked or an empty mark.
                if (!selectionMode) {
                    cardView.setCardElevation(ScreenUtils.dpToPx(1));
                    clearSelectedIcon();
                } else {
                    cardView.setCardElevation(0);
                    if (selectedBooks.contains(book)) {
                        showSelected();
                    } else {
                        showUnselected();
                    }
                }
            }
        }


        @Override
        public void onClick(View v) {
            if (book == null) {
                return;
            }
            // The add button posts a ChangeTabEvent for tab 2 and logs an analytics event, but
            // does nothing while selection mode is on.
            if (book instanceof AddButtonBook) {
                if (!selectionMode) {
                    MobclickAgent.onEvent(context, "shelf_view_click", "书架加号");
                    EventBus.getDefault().post(new ChangeTabEvent(2));
                }

            } else if (book instanceof AdBook) {
                cardView.performClick();
            } else if (book instanceof ZalletecAdBook) {
                ((ZalletecAdBook) book).ad.getRows().uploadClickEvent();
                ((ZalletecAdBook) book).ad.getRows().openLandingPage(BookshelfAdapter.this.context);
            } else if (selectionMode) {
                // Toggles the book, reports the new count and redraws only this row.
                if (selectedBooks.contains(book)) {
                    selectedBooks.remove(book);
                } else {
                    selectedBooks.add(book);
                }
                if (listener != null) {
                    listener.onSelectionChanged(selectedBooks.size());
                }
                BookshelfAdapter.this.notifyItemChanged(getAdapterPosition());
            } else {
                // Opens the reader, then records the open in analytics, in ReadStats and in
                // ReadTracker.
                ReadActivity.start(context, book);
                MobclickAgent.onEvent(context, "shelf_view_click", "书架阅读");
                ReadStats.instance.onBookOpened(book.book_id);
                ReadTracker.onBookOpened();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Only a real book outside selection mode starts selection, becoming the first pick;
            // returning true consumes the press so no click follows, and every other case returns
            // false.
            if (book != null && !(book instanceof AddButtonBook)
                    && !(book instanceof ZalletecAdBook) && !(book instanceof AdBook)) {
                if (!selectionMode) {
                    selectionMode = true;
                    selectedBooks.add(book);
                    // A full redraw so every card switches to the selection look.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectionStarted();
                        listener.onSelectionChanged(selectedBooks.size());
                    }
                    return true;
                }
            }
            return false;
        }


        /**
         * Clearing the bitmap hides the mark without changing the view's visibility.
         */
        void clearSelectedIcon() {
            selectedIcon.setImageBitmap(null);
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * List row with the same branches and click logic as GridBookHolder, plus schedule, author and
     * recommend fields.
     */
    class BookHolder extends BaseHolder {
        private SimpleDraweeView cover;
        private ImageView selectedIcon;
        private TextView titleView;
        private TextView scheduleView;
        private TextView hasUpdateView;
        private CardView cardView;
        private TextView authorView;
        private TextView recommendView;
        private TextView adTipView;


        private Books.Book book;

        public BookHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_book_icon);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            titleView = itemView.findViewById(R.id.tv_book_title);
            scheduleView = itemView.findViewById(R.id.tv_book_schedule);
            hasUpdateView = itemView.findViewById(R.id.tv_hasup);
            cardView = itemView.findViewById(R.id.mCardContainer);
            authorView = itemView.findViewById(R.id.tv_book_author);
            recommendView = itemView.findViewById(R.id.tv_recmonend);
            adTipView = itemView.findViewById(R.id.adtip);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        void showSelected() {
            selectedIcon.setImageResource(R.drawable.sj_selected);
        }

        void showUnselected() {
            selectedIcon.setImageResource(R.drawable.sj_unselected);
        }

        @Override
        void bind(Object item) {
            if (item == null) {
                return;
            }
            book = (Books.Book) item;

            if (book instanceof AddButtonBook) {
                cover.setImageResource(R.drawable.add_book_flag);
                titleView.setText("");
                scheduleView.setText("");
                hasUpdateView.setVisibility(View.GONE);
                authorView.setText("");
                recommendView.setVisibility(View.GONE);
                adTipView.setVisibility(View.GONE);
                clearSelectedIcon();
            } else if (book instanceof AdBook) {
                ImageLoader.instance.load(cover, ((AdBook) book).ad.getImageList().get(0).getImageUrl());
                titleView.setText(((AdBook) book).ad.getTitle());
                scheduleView.setText(((AdBook) book).ad.getDescription());
                hasUpdateView.setVisibility(View.GONE);
                authorView.setText("");
                adTipView.setVisibility(View.VISIBLE);
                recommendView.setVisibility(View.GONE);
                cardView.setCardElevation(ScreenUtils.dpToPx(1));
                clearSelectedIcon();
                registerAdView(cardView, ((AdBook) book).ad);
            } else if (book instanceof ZalletecAdBook) {
                adTipView.setVisibility(View.GONE);
                ImageLoader.instance.load(cover, ((ZalletecAdBook) book).ad.getRows().getImgUrl());
                titleView.setText(((ZalletecAdBook) book).ad.getRows().getTitle());
                scheduleView.setText(((ZalletecAdBook) book).ad.getRows().getIntro());
                hasUpdateView.setVisibility(View.GONE);
                authorView.setText("");
                recommendView.setVisibility(View.GONE);
                clearSelectedIcon();
                ((ZalletecAdBook) book).ad.getRows().uploadShowEvent(BookshelfAdapter.this.context);
            } else {
                adTipView.setVisibility(View.GONE);
                ImageLoader.instance.load(cover, book.cover);
                titleView.setText(book.book_name);
                authorView.setText(book.author);
                // The schedule line shows progress text from ReadProgress rather than a field
                // stored on the book.
                String chapterTitle = ReadProgress.getInstance().getProgressText(book.book_id);
                scheduleView.setText(chapterTitle);

                if (book.has_new != 0 && book.status != 1) {
                    hasUpdateView.setVisibility(View.VISIBLE);
                } else {
                    hasUpdateView.setVisibility(View.GONE);
                }

                // The recommend tag shows only when isrecommend is exactly 1.
                if (book.isrecommend == 1) {
                    recommendView.setVisibility(View.VISIBLE);
                } else {
                    recommendView.setVisibility(View.GONE);
                }

                if (!selectionMode) {
                    cardView.setCardElevation(ScreenUtils.dpToPx(1));
                    clearSelectedIcon();
                } else {
                    cardView.setCardElevation(0);
                    if (selectedBooks.contains(book)) {
                        showSelected();
                    } else {
                        showUnselected();
                    }
                }
            }
        }


        @Override
        public void onClick(View v) {
            if (book == null) {
                return;
            }
            if (book instanceof AddButtonBook) {
                if (!selectionMode) {
                    MobclickAgent.onEvent(context, "shelf_view_click", "书架加号");
                    EventBus.getDefault().post(new ChangeTabEvent(2));
                }

            } else if (book instanceof AdBook) {
                cardView.performClick();
            } else if (book instanceof ZalletecAdBook) {
                ((ZalletecAdBook) book).ad.getRows().uploadClickEvent();
                ((ZalletecAdBook) book).ad.getRows().openLandingPage(BookshelfAdapter.this.context);
            } else if (selectionMode) {
                if (selectedBooks.contains(book)) {
                    selectedBooks.remove(book);
                } else {
                    selectedBooks.add(book);
                }
                if (listener != null) {
                    listener.onSelectionChanged(selectedBooks.size());
                }
                BookshelfAdapter.this.notifyItemChanged(getAdapterPosition());
            } else {
                ReadActivity.start(context, book);
                MobclickAgent.onEvent(context, "shelf_view_click", "书架阅读");
                ReadStats.instance.onBookOpened(book.book_id);
                ReadTracker.onBookOpened();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (book != null && !(book instanceof AddButtonBook)
                    && !(book instanceof ZalletecAdBook) && !(book instanceof AdBook)) {
                if (!selectionMode) {
                    selectionMode = true;
                    selectedBooks.add(book);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelectionStarted();
                        listener.onSelectionChanged(selectedBooks.size());
                    }
                    return true;
                }
            }
            return false;
        }


        void clearSelectedIcon() {
            selectedIcon.setImageBitmap(null);
        }
    }

    /**
     * Holds the adapter so HistoryDeleteListener can reach the item list and viewMode.
     */
    class HistoryHolder extends BaseHolder {
        final BookshelfAdapter adapter = BookshelfAdapter.this;
        /**
         * Entry from the last bind with a non-null value; onClick and HistoryDeleteListener read
         * it.
         */
        History history;
        private SimpleDraweeView cover;
        private TextView nameView;
        private TextView readChapterView;
        private TextView readTimeView;

        public HistoryHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_book_cover);
            nameView = itemView.findViewById(R.id.tv_book_name);
            readChapterView = itemView.findViewById(R.id.tv_book_readcharpter);
            readTimeView = itemView.findViewById(R.id.tv_book_readtime);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }


        @Override
        void bind(Object item) {
            if (item == null) {
                return;
            }
            history = (History) item;
            ImageLoader.instance.load(cover, history.getBook_cover());
            nameView.setText(history.getBook_name());
            String chapterTitle = ReadProgress.getInstance().getProgressText(history.getBook_id());
            // When the progress text equals this fixed string, the chapter line is left blank.
            if (chapterTitle.equals("尚未开始阅读")) {
                readChapterView.setText("");
            } else {
                readChapterView.setText(chapterTitle);
            }
            // read_time is multiplied by 1000, so it is read as seconds: 60 becomes 60000 ms after
            // the epoch.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
            String readTime = format.format(new Date(history.getRead_time() * 1000));
            readTimeView.setText(readTime);
        }

        @Override
        public void onClick(View v) {
            if (history == null) {
                return;
            }
            // The reader receives a Books.Book built from the history entry, with only its id,
            // name and cover set.
            Books.Book book = new Books.Book();
            book.book_id = history.getBook_id();
            book.book_name = history.getBook_name();
            book.cover = history.getBook_cover();
            ReadActivity.start(context, book);
        }


        @Override
        public boolean onLongClick(View v) {
            // A long press always opens a confirmation dialog and is consumed; only the positive
            // button deletes, through HistoryDeleteListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("您确定要删除本条阅读记录吗？");
            builder.setPositiveButton("确定", new HistoryDeleteListener(this));
            builder.setNegativeButton("取消", null);
            builder.create().show();
            return true;
        }
    }

    /**
     * Marker type for the trailing add entry; it carries no data.
     */
    class AddButtonBook extends Books.Book {
    }

    /**
     * Wraps a feed ad so it can sit in a book section and be bound by the book holders.
     */
    class AdBook extends Books.Book {
        private TTFeedAd ad;
    }

    /**
     * Wraps a GetAdResponse in the same way for the book holders.
     */
    class ZalletecAdBook extends Books.Book {
        private GetAdResponse ad;
    }

    /**
     * Stores the ad in adHeader and, when the list has items and the top one is not already an ad,
     * inserts it at index 0 of the current section. With an empty list the ad is only stored, for
     * setBooks to add later; if an ad already leads, the method returns without redrawing and the
     * older ad stays shown.
     */
    public void setAd(TTFeedAd ad) {
        adHeader = new AdBook();
        adHeader.ad = ad;
        if (books.getTotalCount() > 0) {
            if (books.getItem(0) instanceof AdBook) {
                return;
            } else {
                books.insertItem(viewMode, adHeader, 0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds an interaction listener tied to this adapter and registers the same root view as both
     * the clickable area and the creative area.
     */
    public void registerAdView(View adRoot, TTFeedAd ad) {
        //创建广告监听器
        FeedAdInteractionListener adInteractionListener = new FeedAdInteractionListener(this);
        //item布局中的ad点击区域
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(adRoot);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(adRoot);
        //注册广告view
        ad.registerViewForInteraction((ViewGroup) adRoot, clickViewList, creativeViewList, adInteractionListener);
    }
}
