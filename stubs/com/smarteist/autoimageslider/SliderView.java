/* Stand-in for smarteist AutoImageSlider (com.smarteist.autoimageslider, not served): a small working pager of the adapter's slides that can cycle on its own, with the members the app calls. */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewPager pager;
    private SliderViewAdapter<?> sliderAdapter;
    private int scrollTimeInSec = 2;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private boolean forward = true;
    private boolean cycling;
    private IndicatorAnimationType indicatorAnimation = IndicatorAnimationType.SLIDE;
    private SliderAnimations transformAnimation = SliderAnimations.SIMPLETRANSFORMATION;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            slideToNext();
            if (cycling) handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are not read here, unlike the real view, which takes cycle, timing and
     * indicator settings from them.
     */
    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        setSliderAdapter(adapter, true);
    }

    /** Without infinite scrolling the slides stop at both ends; with it they wrap round when cycling. */
    public void setSliderAdapter(SliderViewAdapter<?> adapter, boolean infiniteAdapter) {
        // The infiniteAdapter flag is not read here; the real view uses it to let swiping loop
        // past the ends.
        sliderAdapter = adapter;
        final Wrapper wrapper = new Wrapper(adapter);
        adapter.setDataSetObserver(wrapper::notifyDataSetChanged);
        pager.setAdapter(wrapper);
    }

    public SliderViewAdapter<?> getSliderAdapter() {
        return sliderAdapter;
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    public void setCurrentPagePosition(int position) {
        pager.setCurrentItem(position, true);
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = Math.max(1, seconds);
    }

    public int getScrollTimeInSec() {
        return scrollTimeInSec;
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public int getAutoCycleDirection() {
        return autoCycleDirection;
    }

    /**
     * Only stored: this stub draws no indicator and applies no page transformer, unlike the real
     * view.
     */
    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        cycling = true;
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(cycle);
    }

    public boolean isAutoCycle() {
        return cycling;
    }

    /** One step of the cycle: right or left, wrapping round, or back and forth between the ends. */
    public void slideToNext() {
        int count = sliderAdapter == null ? 0 : sliderAdapter.getCount();
        if (count < 2) return;
        int current = pager.getCurrentItem();
        int next;
        if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
            if (forward && current == count - 1) forward = false;
            else if (!forward && current == 0) forward = true;
            next = forward ? current + 1 : current - 1;
        } else if (autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT) {
            next = current == 0 ? count - 1 : current - 1;
        } else {
            next = current == count - 1 ? 0 : current + 1;
        }
        pager.setCurrentItem(next, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            handler.removeCallbacks(cycle);
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    /** Shows the slider adapter's slides in the pager, one fresh holder per page. */
    private static final class Wrapper extends PagerAdapter {
        private final SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        Wrapper(SliderViewAdapter<?> adapter) {
            this.adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(container);
            adapter.onBindViewHolder(holder, position);
            container.addView(holder.itemView);
            return holder.itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
