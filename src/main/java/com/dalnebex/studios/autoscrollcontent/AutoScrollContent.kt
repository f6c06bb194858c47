/*
 * Auto-scrolling list: startAutoScroll, setReverse or a size change arm it, checkStartAutoScroll
 * issues the first smooth scroll, and every later step comes from onScrolled, so scrolling keeps
 * chaining itself without a timer. Every adapter passed in is wrapped in
 * NestingRecyclerViewAdapter, which reports an endless item count while looping is on and maps
 * positions back to real items. When touch is enabled, touches set isRecyclerTouched so onScrolled
 * clears its counters, quick taps become item clicks, and restartScroll resumes the chain.
 */
package com.dalnebex.studios.autoscrollcontent

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tracking.TouchTracker
import listeners.OnItemClickListener
import java.util.Calendar
import kotlin.math.abs

/**
 * RecyclerView that keeps scrolling by itself: onScrolled adds up the distance moved and issues the next
 * step once it reaches speed pixels.
 */
class AutoScrollContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var autoScroll = false
    private var canTouch = false
    private var tempDxScroll = 0
    private var tempDyScroll = 0
    /**
     * Step size in pixels; only its absolute value is used, and direction comes from isReverse
     * alone.
     */
    private var speed = 40
    private var infiniteScroll = false
    private var isReverse = false
    private var mItemClickListener: OnItemClickListener? = null
    private var isInflate: Boolean = false
    private var isScrollDisabled = false
    private var isRecyclerTouched = false
    private var hasAdapter = false
    /**
     * Identity curve, so each smooth scroll runs at constant speed and back-to-back steps join
     * without easing pauses.
     */
    private  var interpolator : Interpolator = object : Interpolator {
        override fun getInterpolation(t: Float): Float  = t
    }

    fun getReverse(): Boolean {
        return isReverse
    }

    fun setReverse(reverse: Boolean) {
        isReverse = reverse

        setReverseConfig()

        checkStartAutoScroll()
    }

    /**
     * speed is raised by one only for the restart call, so the restart step and its starting
     * counter are one pixel larger (40 becomes 41), then restored.
     */
    private fun restartScroll() {
        if (autoScroll) {
            isRecyclerTouched = false
            speed += 1
            checkStartAutoScroll()
            speed -= 1
        }
    }

    class NestingRecyclerViewAdapter(
        private val autoScrollRecyclerView: AutoScrollContent,
        private var adapter: Adapter<ViewHolder?>
    ) :
        Adapter<ViewHolder?>() {

        private val isInfiniteScroll
            get() = autoScrollRecyclerView.infiniteScroll

        override fun getItemCount(): Int {
            // Looping reports Integer.MAX_VALUE items so the list never reaches an end; an empty
            // inner adapter keeps a count of 0.
            if (this.isInfiniteScroll && adapter.itemCount > 0)
                return Integer.MAX_VALUE

            return adapter.itemCount
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val vh = adapter.onCreateViewHolder(parent, viewType)
            return vh
        }

        override fun onBindViewHolder(holder: ViewHolder, realItemIndex: Int) {
            adapter.onBindViewHolder(holder, getItemIndex(realItemIndex))
        }

        override fun getItemViewType(position: Int): Int {
            return adapter.getItemViewType(getItemIndex(position))
        }

        override fun getItemId(position: Int): Long {
            return adapter.getItemId(getItemIndex(position))
        }

        override fun setHasStableIds(hasStableIds: Boolean) {
            super.setHasStableIds(hasStableIds)
            adapter.setHasStableIds(hasStableIds)
        }

        /**
         * Observers are added to both adapters so change notifications from the inner adapter
         * reach the list.
         */
        override fun registerAdapterDataObserver(observer: AdapterDataObserver) {
            super.registerAdapterDataObserver(observer)
            adapter.registerAdapterDataObserver(observer)
        }

        override fun unregisterAdapterDataObserver(observer: AdapterDataObserver) {
            super.unregisterAdapterDataObserver(observer)
            adapter.unregisterAdapterDataObserver(observer)
        }

        // Wraps the position only while infinite scrolling is on
        fun getItemIndex(position: Int): Int {
            return if (this.isInfiniteScroll) getRealItemIndex(position) else position
        }

        /**
         * Modulo mapping back to the inner adapter, e.g. 5 items and position 12 gives 2;
         * positions below the count pass through.
         */
        fun getRealItemIndex(position: Int): Int {
            val itemCount = adapter.itemCount
            var realItemIndex = position
            if (position >= itemCount)
                realItemIndex = position % itemCount

            return realItemIndex
        }
    }


    private fun setReverseConfig() {
        // Only LinearLayoutManager and its subclasses get the reversed layout; with other managers
        // only the sign of the scroll step changes.
        if (layoutManager is LinearLayoutManager) {
            (layoutManager as LinearLayoutManager).setReverseLayout(isReverse)
        }
    }

    private fun autoScroll() {
        if (isScrollDisabled)
            return

        val realSpeed = abs(speed)
        var newSpeed = if (isReverse) -realSpeed else realSpeed

        // The same distance goes to both axes so one call drives vertical and horizontal lists;
        // reverse with speed 40 gives -40.
        smoothScrollBy(newSpeed, newSpeed, interpolator)
    }


    fun startAutoScroll(speed: Int, reverse: Boolean) {
        this.isReverse = reverse
        this.speed = speed
        autoScroll = true
        setReverseConfig()

        checkStartAutoScroll()
    }

    private fun checkStartAutoScroll() {
        // All four conditions must hold; isInflate is set only in onFinishInflate, so the chain
        // starts only for a view that went through inflation.
        if(autoScroll && scrollState != SCROLL_STATE_SETTLING && isInflate && hasAdapter) {
            tempDyScroll = 0
            // Seeding the horizontal counter with speed is followed by the first step at once.
            tempDxScroll = speed
            autoScroll()
        }
    }


    override fun onFinishInflate() {
        super.onFinishInflate()

        isInflate = true

    }

    override fun onScrolled(dx: Int, dy: Int) {
        // While touched, counters are cleared and no step is issued, so the chain stops until
        // restartScroll starts it again.
        if (isRecyclerTouched) {
            tempDxScroll = 0
            tempDyScroll = 0
            return
        }

        // dx of 0 means vertical movement; with speed 40, dy of 15, 15 and 12 reach 42, which
        // resets the counter and issues the next step.
        if (dx == 0){
            tempDyScroll += dy
            if (abs(tempDyScroll) >= abs(speed)) {
                tempDyScroll = 0
                autoScroll()
            }
        } else {
            tempDxScroll += dx
            if (abs(tempDxScroll) >= abs(speed)) {
                tempDxScroll = 0
                autoScroll()
            }
        }

    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        // With touch disabled nothing is intercepted, no touch is recorded and child views receive
        // events unchanged.
        if(!canTouch) return false
        val action = ev.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                isRecyclerTouched = true

                // Down position and time are kept so handleOnItemClickedEvent can later find the
                // tapped child and measure the tap length.
                TouchTracker.setTouchX(ev.x)
                TouchTracker.setTouchY(ev.y)
                TouchTracker.setLastTouchTime(Calendar.getInstance().timeInMillis)

                restartScroll()
            }

            // Taking over on move lets this list's onTouchEvent handle drags instead of the
            // children.
            MotionEvent.ACTION_MOVE -> return true

            MotionEvent.ACTION_UP -> {
                handleOnItemClickedEvent()
                restartScroll()
                return false
            }
        }
        super.onInterceptTouchEvent(ev)
        return false
    }

    // A touch within 200 ms of the recorded down event counts as an item click
    private fun handleOnItemClickedEvent() {
        val cntTime = Calendar.getInstance().timeInMillis

        if (cntTime - TouchTracker.getLastTouchTime() < 200L) {
            findChildViewUnder(TouchTracker.getTouchX(), TouchTracker.getTouchY())?.let { child ->
                if (mItemClickListener != null) {

                    getChildViewHolder(child)?.let { viewHolder ->
                        val adapterPosition =
                            (adapter as NestingRecyclerViewAdapter).getRealItemIndex(viewHolder.adapterPosition)

                        mItemClickListener?.invoke(viewHolder, adapterPosition)

                    }
                }
            }

        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        checkStartAutoScroll()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if(!canTouch) return false
        val action = ev.action
        when (action) {
            // Up and cancel are consumed here and return false; other actions go to RecyclerView
            // for dragging and flinging.
            MotionEvent.ACTION_UP -> {
                handleOnItemClickedEvent()
                restartScroll()
            }
            MotionEvent.ACTION_CANCEL -> restartScroll()
            else -> return super.onTouchEvent(ev)
        }

        return false
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Any adapter passed in is wrapped, so the adapter property always returns the wrapper.
        val nestingAdapter: Adapter<ViewHolder> = NestingRecyclerViewAdapter(
            this,
            adapter!! as Adapter<ViewHolder?>
        ) as Adapter<ViewHolder>

        super.setAdapter(nestingAdapter)
        hasAdapter = true
    }

    fun setLoopEnabled(loopEnabled: Boolean) {
        this.infiniteScroll = loopEnabled

        if(adapter != null) {
            // Refreshing makes the item count switch between the real count and Integer.MAX_VALUE.
            adapter!!.notifyDataSetChanged()
            checkStartAutoScroll()
        }
    }

    fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    fun setItemClickListener(onItemClicked: OnItemClickListener) {
        mItemClickListener = onItemClicked
    }

}
