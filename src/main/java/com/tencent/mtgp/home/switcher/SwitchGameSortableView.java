/*
 * Shows the followed games as a three-column grid under one section header. Each header and tile
 * is a child of an inner FrameLayout, placed at an absolute position. rebuild clears that
 * container and lays the section out again through addSectionViews, which records each game's
 * bounds Rect; taps and drags hit-test those rects rather than the child views. A long press
 * enters edit mode (which rebuilds), floats a copy of the pressed tile and hides the original;
 * dragging reorders selectedSection.games and animates the shifted tiles, and each tile's bounds
 * are updated when its animation ends. onFinishInflate must run before anything touches container.
 */
package com.tencent.mtgp.home.switcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;
import com.tencent.mtgp.home.HomeGameReport;
import com.tencent.tgpmobile.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class SwitchGameSortableView extends FrameLayout {
    FrameLayout container;
    /**
     * createItemView polls these pools before inflating a new view, and rebuild empties both once
     * the grid is rebuilt.
     */
    LinkedList<View> itemViewPool = new LinkedList<>();
    LinkedList<View> groupViewPool = new LinkedList<>();
    OnClickGameCallBack clickCallBack;

    // 固定3列
    int columnCount = 3;

    // 当前游戏
    private Game curGame;

    // 已关注游戏Section
    GameSection selectedSection = new GameSection("已关注游戏");

    /**
     * Set when the dragged tile's centre first lands on another tile; cleared in animateViewTo's
     * end callback, so no further swap happens until a moved tile finishes animating.
     */
    Game hoverGame;

    // 编辑模式
    private boolean editMode = false;

    // Game item height
    int itemHeight   = UITools.dpToPxDefault(120);
    //Game item group section header height
    int headerHeight = UITools.dpToPxDefault(42);
    // 每列宽度为屏幕宽度按列数平分
    int columnWidth  = Tools.getScreenWidth(ComponentContext.getAppContext()) / columnCount;

    /**
     * Its layout params are cast to LinearLayout.LayoutParams in adjustOuterHeight, so it must sit
     * inside a LinearLayout.
     */
    View outScrollView;

    View footerView;

    /**
     * Floating copy of the pressed tile that follows the finger; its tag is nulled so
     * findViewWithTag(game) still returns the real tile.
     */
    View dragView;

    public SwitchGameSortableView(Context context) {
        super(context);
        // Code-only construction never inflates XML, so the framework does not call this; it is
        // called here so the layout is inflated and container is set.
        onFinishInflate();
    }

    public SwitchGameSortableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchGameSortableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取选中的游戏
     */
    public ArrayList<Game> getSelectGames(){
        // Returns a new list holding the same Game objects, so callers can reorder or trim it
        // without changing the section.
        ArrayList<Game> games = new ArrayList<Game>();
        games.addAll(selectedSection.games);
        return games;
    }

    public void rebuild() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View itemView = container.getChildAt(i);
            if (itemView.getTag() instanceof Game) {
            } else if (itemView.getTag() instanceof GameSection) {
            }
        }

        // Also drops any leftover drag overlay, since every child is removed before the header and
        // tiles are added again from offset 0.
        container.removeAllViewsInLayout();


        addSectionViews(selectedSection, 0);

        itemViewPool.clear();
        groupViewPool.clear();

        adjustOuterHeight();
    }

    private void adjustOuterHeight() {
        if (outScrollView != null && selectedSection.games != null) {
            // More than 6 games means more than two full rows of 3, so the outer view is capped at
            // 340dp and scrolls; otherwise it wraps the grid.
            if (selectedSection.games.size() > 6) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) outScrollView.getLayoutParams();
                lp.height = UITools.dpToPxDefault(340);
                outScrollView.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) outScrollView.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                outScrollView.setLayoutParams(lp);
            }
        }
    }

    public void exitEditMode() {

        // createItemView appends a non-empty hint to the title in a smaller, tinted span; the
        // empty hint set in edit mode shows the title alone.
        selectedSection.hintText = "长按取消";
        selectedSection.title = "已关注游戏";
        editMode = false;
        rebuild();
    }

    public void enterEditMode() {
        selectedSection.hintText = "";
        selectedSection.title = "编辑游戏";
        editMode = true;
        rebuild();
    }

    /**
     * Linear scan in container coordinates that returns the first game whose bounds contain the
     * point. Games with null or empty bounds are skipped, and null means nothing was hit.
     */
    Game findGameAt(ArrayList<Game> list, int x, int y) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            Game game = list.get(i);
            if (game.bounds == null || game.bounds.isEmpty()) {
                continue;
            }

            if (game.bounds.contains(x, y)) {
                return game;
            }
        }
        return null;
    }


    /**
     * Only affects the select flag of tiles created afterwards, so a rebuild is needed to refresh
     * tiles already shown.
     */
    public void setCurGame(Game curGame) {
        this.curGame = curGame;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        View.inflate(getContext(), R.layout.switcher_addgame_sortable, this);

        // The listeners go on this inner container, so touch coordinates are in the same space as
        // the bounds rects.
        container = (FrameLayout) findViewById(R.id.box);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // MATCH_PARENT, so the grid spans the full width that columnWidth is derived from.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(lp);

        SortTouchListener listener = new SortTouchListener() {
            int[] startPos;

            @Override
            public void onClick(final View v) {
                // tapPending turns false once the finger moves more than 10 px, so a drag never
                // also counts as a tap.
                if (tapPending) {
                    //处理item点击事件
                    final Game game = findGameAt(selectedSection.games, (int) downX, (int) downY);
                    if (game != null) {
                        if (clickCallBack != null) {
                            clickCallBack.onGameClick(game, editMode);
                        }
                    }
                }
            }

            @Override
            public boolean onLongClick(View v) {
                // The long press is detected by the container's own onTouchEvent, which runs only
                // because onTouch returns false while not dragging.
                final Game game = findGameAt(selectedSection.games, (int) downX, (int) downY);
                if (game != null && !game.isAddEntry) {
                    // enterEditMode rebuilds every child, so the pressed tile is looked up only
                    // afterwards; the add entry is excluded here and from the edit-mode grid.
                    enterEditMode();
                    touchView = container.findViewWithTag(game);
                    if (touchView != null && game.bounds != null) {
                        // The tile's original corner is kept so each move can place the overlay at
                        // that corner plus the finger's offset from the down point.
                        startPos = new int[]{game.bounds.left, game.bounds.top};
                        dragView = createItemView(game);
                        dragView.setTag(null);
                        container.addView(dragView, new FrameLayout.LayoutParams(columnWidth, itemHeight));
                        dragView.setX(startPos[0]);
                        dragView.setY(startPos[1]);
                        touchView.setVisibility(INVISIBLE);
                    }
                    // Set even when no tile view was found; then moves do nothing and UP only
                    // resets the flag.
                    dragging = true;

                    HomeGameReport.reportSwitchLongClick();
                }
                return false;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchView = null;
                        this.downX = event.getX();
                        this.downY = event.getY();
                        this.tapPending = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // exceed threshold
                        float dx = event.getX() - downX;
                        float dy = event.getY() - downY;
                        // The threshold is in raw pixels, not dp.
                        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            tapPending = false;
                            if (dragging && touchView != null) {
                                Game draggingGame = (Game) touchView.getTag();
                                dragView.setX(dx + startPos[0]);
                                dragView.setY(dy + startPos[1]);
                                // While hoverGame is set, a swap's animations are still running,
                                // so the overlay follows the finger but no new reordering starts.
                                if (hoverGame == null) {
                                    int x1 = (int) dragView.getX();
                                    // The overlay's centre is hit-tested, e.g. left 400 with width
                                    // 360 gives x = 580, which lies in the column starting at 360.
                                    int x = x1 + dragView.getWidth() / 2;

                                    int y1 = (int) dragView.getY();
                                    int y = y1 + dragView.getHeight() / 2;
                                    int len = selectedSection.games.size();
                                    for (int i = 0; i < len; i++) {
                                        Game game = selectedSection.games.get(i);
                                        if (game.bounds == null || game.bounds.isEmpty() || game == draggingGame || hoverGame == game) {
                                            continue;
                                        }
                                        if (game.bounds.contains(x, y)) {
                                            hoverGame = game;

                                            // Index is taken before removal. Removing and
                                            // reinserting at i shifts only the entries between the
                                            // two positions, e.g. moving B from 1 to 4 turns
                                            // [A,B,C,D,E] into [A,C,D,E,B], so slots 1 to 4 are
                                            // relaid.
                                            int draggingIndex = selectedSection.games.indexOf(draggingGame);

                                            selectedSection.games.remove(draggingGame);
                                            selectedSection.games.add(i, draggingGame);

                                            // startView is null, so the hidden original tile is
                                            // also animated to its new slot and shows there when
                                            // UP makes it visible.
                                            relayoutItems(selectedSection, null, Math.min(i, draggingIndex), Math.max(i, draggingIndex) + 1);
                                            return dragging;
                                        }
                                    }
                                }

                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lets the container's ancestors intercept touch events again.
                        container.requestDisallowInterceptTouchEvent(false);
                        if (dragging) {
                            if (touchView != null) {
                                touchView.setVisibility(VISIBLE);
                            }
                            Game tag = (Game) v.getTag();
                            if (tag != null) {
                                tag.highlighted = false;
                            }
                            if (dragView != null) {
                                // The overlay is only hidden and stays a child until the next
                                // rebuild removes all children.
                                dragView.setVisibility(GONE);
                            }
                            dragging = false;
                            // Consumes UP after a drag so the release is not treated as a tap.
                            return true;
                        } else if (tapPending) {
                            // Taps are dispatched from here because no OnClickListener is
                            // registered on the container.
                            onClick(v);
                        }

                        break;
                }
                // Returning true while dragging keeps later events away from the container's own
                // onTouchEvent; otherwise it still receives them, which is what lets the long
                // press fire.
                return dragging;
            }
        };
        container.setOnTouchListener(listener);
        container.setOnLongClickListener(listener);
    }

    /**
     * One instance holds the state shared by onTouch, onClick and onLongClick; downX and downY are
     * the last ACTION_DOWN position in container coordinates.
     */
    abstract private static class SortTouchListener implements OnClickListener, OnLongClickListener, OnTouchListener {
        View touchView;
        float downX;
        float downY;
        boolean dragging = false;
        boolean tapPending = true;
    }

    ViewPropertyAnimator animateViewTo(final View view, final float x, final float y) {
        // Returns null without animating when there is no view or it is already at the target;
        // then no end callback runs for it.
        if (view == null || (view.getX() == x && view.getY() == y)) {
            return null;
        }

        // Only game tiles update their bounds when the animation ends; header views are moved
        // without a listener.
        if (view.getTag() != null && view.getTag() instanceof Game) {
            return animateTo(view, x, y, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The listener is removed because ViewPropertyAnimator keeps it for later
                    // animations on the same view.
                    view.animate().setListener(null);
                    hoverGame = null;

                    Game tag = (Game) view.getTag();
                    // Bounds change only on arrival, so hit-tests during the 200 ms animation
                    // still see the old positions.
                    tag.bounds.left = (int) x;
                    tag.bounds.top = (int) y;
                    tag.bounds.right = tag.bounds.left + view.getWidth();
                    tag.bounds.bottom = tag.bounds.top + view.getHeight();
                }
            });
        } else {
            return animateTo(view, x, y, null);
        }
    }

    ViewPropertyAnimator animateTo(View view, float x, float y, Animator.AnimatorListener listener) {
        // x and y are absolute positions (left plus translation), so the target is the slot itself
        // whatever the view's layout margins are.
        ViewPropertyAnimator animate = view.animate().x(x).y(y).setDuration(200).setListener(listener);
        animate.start();
        return animate;
    }

    void relayoutItems(GameSection section, View startView, int startIndex, int endIndex) {
        // True only when a section other than selectedSection is passed: its header then moves
        // below the selected grid, and its tiles are offset by one more header.
        boolean isGroupViewAdded = selectedSection != section;

        if (isGroupViewAdded) {
            View view = container.findViewWithTag(section);
            int[] pos = computeSlotPosition(selectedSection.games.size(), 1, 0);
            animateViewTo(view, 0, pos[1] - headerHeight);
        }

        for (int i = startIndex; i < endIndex; i++) {
            View view = container.findViewWithTag(section.games.get(i));
            if (view != startView) {
                // With isGroupViewAdded false this gives slot i directly under the single header,
                // the same place addSectionViews uses.
                int[] pos = computeSlotPosition(0, isGroupViewAdded ? 1 : 0, i);
                animateViewTo(view, pos[0], pos[1]);
            }
        }
    }

    /**
     * size is the number of games in a grid above, rounded up to whole rows; a non-zero idx adds
     * one header; num is the slot index. With header 126 px, item 360 px and column 360 px, (0, 0,
     * 4) gives x = 4%3*360 = 360 and y = 126 + 1*360 = 486.
     */
    int[] computeSlotPosition(int size, int idx, int num) {

        int ySize = (idx == 0 ? 0 : headerHeight);

        if (size > 0) {
            // e.g. size 4 gives row 1, so two full rows of height are added.
            int row = (size - 1) / columnCount;

            ySize += row * itemHeight + itemHeight;

        }

        return new int[]{0+num%columnCount*columnWidth, ySize + headerHeight + num/columnCount*itemHeight};
    }

    /**
     * Places the header at offset and the tiles below it using margins only. It returns the bottom
     * edge of the last slot processed, or headerHeight when the section has no games.
     */
    private int addSectionViews(GameSection section, int offset) {
        FrameLayout.LayoutParams lp;

        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headerHeight);
        lp.topMargin = offset;

        View sectionView = createItemView(section);
        container.addView(sectionView, lp);

        // Reset so the return value reflects game slots only, not the header's params.
        lp = null;
        for (int i = 0; i < section.games.size(); i++) {
            lp = new LayoutParams(columnWidth, itemHeight);
            lp.topMargin = offset + headerHeight + i/columnCount*itemHeight;
            lp.leftMargin = i%columnCount*columnWidth;

            Game game = section.games.get(i);

            // A skipped add entry still uses its slot index, so later games keep the positions
            // they would have with it present.
            if(editMode && game.isAddEntry)// 编辑模式下不显示添加游戏入口
            {
               continue;
            }else {

                // A fresh Rect on every rebuild; these rects are what findGameAt and the drag code
                // hit-test.
                game.bounds = new Rect();
                game.bounds.left = lp.leftMargin;
                game.bounds.top = lp.topMargin;
                game.bounds.right = game.bounds.left + columnWidth;
                game.bounds.bottom = game.bounds.top + itemHeight;

                View view = createItemView(game);
                container.addView(view, lp);
            }

        }

        // lp belongs to the last slot even if that entry was skipped. e.g. 5 games, offset 0,
        // header 126, item 360: slot 4 has top 486, so 846 is returned.
        return lp != null ? lp.topMargin + itemHeight : headerHeight;
    }

    /**
     * Reuses a pooled view or inflates one, binds the item, and tags the view with it; relayout
     * and the drag code find views only through that tag.
     */
    public View createItemView(Item o) {
        View view;
        if (o instanceof GameSection) {
            view = groupViewPool.poll();
            if (view == null) {
                view = View.inflate(getContext(), R.layout.switcher_addgame_selction, null);
            }
            TextView tvTitle = (TextView) view.findViewById(com.tencent.banner.R.id.title);
            TextView tvConfirm = (TextView) view.findViewById(R.id.select_confirm);
            if (editMode) {
                tvConfirm.setVisibility(VISIBLE);
                tvConfirm.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitEditMode();
                    }
                });
            } else {
                tvConfirm.setVisibility(GONE);
            }

            if (TextUtils.isEmpty(((GameSection) o).hintText)) {
                tvTitle.setText(((GameSection) o).title);
            } else {
                final SpannableString hintSpan = new SpannableString(((GameSection) o).title + "    " + ((GameSection) o).hintText);
                // Both spans cover the gap and the hint, shrinking them to 80% and tinting them
                // while the title keeps its default style.
                hintSpan.setSpan(new RelativeSizeSpan(0.8f), ((GameSection) o).title.length(), hintSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hintSpan.setSpan(new ForegroundColorSpan(getResources().getColor(com.pro.appmodulegame.R.color.C9)), ((GameSection) o).title.length(), hintSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(hintSpan);
            }
        } else {
            view = itemViewPool.poll();
            if (view == null) {
                view = View.inflate(getContext(), R.layout.switcher_addgame_item, null);

            }

            // Any other Item subtype gets a blank, untagged item view.
            Game game = (o instanceof Game) ? (Game) o : null;
            if (game == null) {

                return view;
            }

            MTGPGameImageView iconImage = (MTGPGameImageView) view.findViewById(com.tencent.banner.R.id.icon);
            View addView = view.findViewById(R.id.add_icon);
            View selectFlagView = view.findViewById(R.id.select_flag);
            if (game.isAddEntry) {
                iconImage.setVisibility(GONE);
                addView.setVisibility(VISIBLE);
                selectFlagView.setVisibility(GONE);

                if (SwitchGameHelper.getInstance().hasNewGame()) {
                    addView.setBackgroundResource(R.drawable.game_switch_add_new);
                } else {
                    addView.setBackgroundResource(R.drawable.game_switch_add);
                }
            } else {
                iconImage.setVisibility(VISIBLE);
                addView.setVisibility(GONE);

                // With no current game, the flag keeps whatever visibility the inflated or pooled
                // view already had.
                if (curGame != null) {
                    // Games are matched by gameId, not by object identity.
                    if (curGame.gameId == game.gameId) {
                        selectFlagView.setVisibility(VISIBLE);
                    } else {
                        selectFlagView.setVisibility(GONE);
                    }
                }
            }

            TextView nameView = (TextView) view.findViewById(R.id.name);
            nameView.setText(game.name);

            // Also loads the icon URL for the add entry, whose icon view is hidden; isTab true
            // makes the edit-mode flag follow editMode.
            bindGameView((Game) o, view, true);
        }

        view.setDuplicateParentStateEnabled(false);
        view.setTag(o);
        return view;
    }

    void bindGameView(Game game, View view, boolean isTab) {
        MTGPGameImageView iconImage = (MTGPGameImageView) view.findViewById(com.tencent.banner.R.id.icon);
        iconImage.loadImage(game.iconUrl);

        // A transparent colour, so the icon is drawn without any tint on top.
        iconImage.setForeground(new ColorDrawable(0));

        TextView nameView = (TextView) view.findViewById(R.id.name);
        nameView.setText(game.name);

        if (isTab) {
            ImageView flagImage = (ImageView) view.findViewById(R.id.flag);
            if (editMode) {
                flagImage.setVisibility(VISIBLE);
            } else {
                flagImage.setVisibility(GONE);
            }
        }
    }

    public static class Item {

    }

    static class GameSection extends Item {
        String  hintText;
        String  title;
        ArrayList<Game> games = new ArrayList<>();
        public GameSection(String title) {
            this.title = title;
        }
    }

    public static class Game extends Item {
        public long gameId;
        public String name;
        public String iconUrl;
        public boolean pinned = false;
        public boolean highlighted = false;
        public boolean isAddEntry;
        public boolean loaded = false;

        /**
         * Container-space rect of the tile, set by addSectionViews and again when an animation
         * ends; null or empty means it is not hit-testable.
         */
        Rect    bounds;
    }

    public void setOnClickGameCallBack(OnClickGameCallBack callBack){
        this.clickCallBack = callBack;
    }

    public void setFooterClickListener(OnClickListener clickListener) {
        if (footerView != null) {
            footerView.setOnClickListener(clickListener);
        }
    }

    public OnClickGameCallBack getOnClickGameCallBack()
    {
        return clickCallBack;
    }

    public interface OnClickGameCallBack{
        /**
         * Receives the tapped game and whether edit mode was on at the time of the tap.
         */
        public void onGameClick(Game selectedGame,boolean isEditMode);
    }

    public void setOutScrollView(View outScrollView) {
        this.outScrollView = outScrollView;
    }
}
