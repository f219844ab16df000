/*
 * A bottom menu dialog. Each Menu becomes a full-width row, 56 dp high, in a vertical container,
 * optionally followed by a 4 dp gap and a cancel row. setMenus must run before show, because it
 * sets the total height and the animation time that show and cancel rely on. The container starts
 * shifted down by its own height, slides up on show and slides back on cancel, and the dialog is
 * dismissed after a delay.
 */
package com.tencent.mtgp.app.base.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.foundataion.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动作菜单类型的对话框
 */
public class OperateDialog extends BaseDialog{

    static final String TAG = OperateDialog.class.getSimpleName();

    //菜单总高度，用于动画
    private float menuHeight;

    /**
     * Stays 0 until setMenus runs, which makes both slide animations instant.
     */
    private long duration = 0;

    public OperateDialog(Context context) {
        super(context);

        getContext().setTheme(android.R.style.Theme_Holo_Panel);

        setContentView(R.layout.dialog_operate);

        initWindow();

        container = (LinearLayout) findViewById(R.id.ll_opr_container);
    }

    private void initWindow(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //背景灰暗
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.55f);

        //动画
        window.setWindowAnimations(R.style.Animations_Empty_Duration_200);

        //点击空白处取消
        setCanceledOnTouchOutside(true);
    }

    /**
     * Sets the menus to show
     * @param menus
     */
    public void setMenus(List<Menu> menus, boolean hasCancelButton){
        // A null or empty list returns early and keeps any rows, height and duration from an
        // earlier call.
        if(menus == null || menus.size() == 0){
            return;
        }

        container.removeAllViews();
        menuHeight = 0;
        for(int i = 0; i < menus.size(); i++){
            addMenu(menus.get(i));
            // Adds each row's rounded pixel height, matching the height that addMenuView gives
            // every row.
            menuHeight += DensityUtil.dip2px(getContext(), 56);
        }

        //取消键
        if(hasCancelButton) {

            //分隔块
            View separatorView = new View(getContext());
            ViewGroup.LayoutParams separatorParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil
                    .dip2px(getContext(), 4));
            separatorView.setLayoutParams(separatorParams);
            container.addView(separatorView);
            menuHeight += DensityUtil.dip2px(getContext(), 4);

            addMenuView(createMenuView(new Menu("取消", null)));
            menuHeight += DensityUtil.dip2px(getContext(), 56);
        }

        // 116 ms per row, the cancel row included, capped at 550 ms: three menus plus cancel give
        // 464 ms, and five plus cancel give 696, which is capped to 550.
        duration = (menus.size() + (hasCancelButton ? 1 : 0)) * 116;

        duration = duration > 550 ? 550 : duration;

        // Shifts the container down by its full height so that show can animate y back to 0.
        container.setY(menuHeight);

    }

    /**
     * A row without a customView becomes a Button with the Menu title, coloured CT1 unless
     * textColor is non-zero, and sized T2 in pixels; a customView is centred in a new FrameLayout.
     * In both cases the Menu is stored as the view's tag, and subclasses read it back from there.
     */
    protected View createMenuView(final Menu menu1) {

        View view = null;
        if(menu1.customView == null){
            final Button btn = new Button(getContext());
            view = btn;
            btn.setText(menu1.title);
            btn.setTextColor(getContext().getResources().getColor(R.color.CT1));

            if(menu1.textColor != 0){
                btn.setTextColor(menu1.textColor);
            }

            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.T2));
        } else {
            //设置为自定义view
            FrameLayout container = new FrameLayout(getContext());
            view = container;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            // A view can have only one parent, so the custom view is detached from any earlier
            // one, for example when setMenus runs again with the same Menu.
            if (menu1.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) menu1.customView.getParent()).removeView(menu1.customView);
            }
            container.addView(menu1.customView, params);
        }

        view.setBackgroundResource(R.drawable.selector_dialog_operate_menu_bg);
        view.setTag(menu1);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For every row, the cancel row included, the order is: the Menu's listener, then
                // the onMenuClicked hook, then the closing animation.
                if (menu1.listener != null) {
                    menu1.listener.onClick(v);
                }

                onMenuClicked(v);

                cancel();
            }
        });

        return view;
    }

    protected void onMenuClicked(View v) {

    }

    private void addMenu(Menu menu){
        addMenuView(createMenuView(menu));
    }

    /**
     * 添加菜单项
     * @param view
     */
    private void addMenuView(View view){
        int MENU_HEIGHT = DensityUtil.dip2px(getContext(), 56);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MENU_HEIGHT);
        container.addView(view, params);

    }

    @Override
    public void show() {
        super.show();

        createAnimator(0).start();
    }

    @Override
    public void cancel() {

        // Slides the container back down, then dismisses on the UI thread after max(duration -
        // 200, 200) ms: 464 gives 264, 550 gives 350, and 116 or less gives 200. The dismiss can
        // therefore come before the slide ends.
        createAnimator(menuHeight).start();

        long delay = Math.max(duration - 200, 200);
        DLog.debug(TAG, "delay = " + delay);
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }

    /**
     * Builds a new animator on each call, reading duration at that moment.
     */
    private ObjectAnimator createAnimator(float value){
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "y", value).setDuration(duration);
        animator.setInterpolator(Interpolators.InterpolatorConstants.interpolatorB);
        return animator;
    }

    /**
     * various animation path
     */
    private static class Interpolators {
        interface InterpolatorConstants {
            Interpolator interpolatorA = PathInterpolatorCompat.create(0.25f, 0.46f, 0.45f, 0.94f);
            Interpolator interpolatorB = PathInterpolatorCompat.create(0.19f, 1f, 0.22f, 1f);
        }
    }

    /**
     * 每个菜单项
     */
    public static class Menu{
        public String title = null; //名称
        public View.OnClickListener listener; //点击事件
        /**
         * 0 means no override; the Button then keeps the CT1 colour.
         */
        public int textColor = 0;

        public Menu(){
        }

        public Menu(String title, View.OnClickListener listener){
            this.title = title;
            this.listener = listener;
        }

        /**
         * When set, it replaces the Button row, and title and textColor are ignored.
         */
        public View customView; //自定义view

        public Menu setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }

    /**
     * 菜单项构建
     */
    public static class Builder{
        public Builder(){
            menus = new ArrayList<>();
        }

        private List<Menu> menus;
    }

    private LinearLayout container;

}
