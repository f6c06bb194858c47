/*
 * Displays one row per CalendarMonth in a RecyclerView, and each row holds a grid of day cells and
 * a month label. onCreateViewHolder inflates the month layout, and the holder collects its day
 * cells once. onBindViewHolder then hands each month and the shared current-date calendar to bind.
 * bind restyles every cell and makes a click on a cell post a DaySelectedEvent on the event bus.
 * The label fades in or out on every bind according to animateVisible, and setAnimateVisible
 * rebinds all rows to restart that fade. The adapter owns its month list, which setDays replaces
 * wholesale.
 */
package app.calendar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import model.CalendarDay;
import model.CalendarMonth;

import common.DaySelectedEvent;
import common.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import settings.LocaleSettings;

import com.galvorix.agendacalendarview.ReadEventData;

public class CalendarDayAdapter extends RecyclerView.Adapter<CalendarDayAdapter.DayViewHolder>
{
    /**
     * Changed only through setContentVisible, which the fade listeners call when a fade ends, so
     * it records the outcome of the last finished fade rather than the one running.
     */
    private boolean contentVisible;

    private Context context;
    /**
     * Passed to every bind as the current date for the past-day, same-day and year checks.
     */
    private Calendar calendar;
    /**
     * markColor colours highlighted day numbers, pastColor days before today, and textColor
     * everything else including the today ring.
     */
    private int markColor;
    private int textColor;
    private int pastColor;

    /**
     * Target visibility for the month label: animateLabel fades it toward alpha 1 when true and
     * toward alpha 0 when false.
     */
    private boolean animateVisible;
    public void setAnimateVisible( boolean value )
    {
        // Only a real change rebinds every row and restarts each holder's fade through bind;
        // setting the same value again does nothing.
        if ( value != animateVisible )
        {
            animateVisible = value;
            notifyItemRangeChanged( 0, days.size() );
        }
    }

    private List<CalendarMonth> days = new ArrayList<>();
    /**
     * Copies the months into this adapter-owned list, so later edits to the caller's list stay
     * unseen until the next call; the full data-set change redraws every row.
     */
    public void setDays( List<CalendarMonth> days )
    {
        this.days.clear();
        this.days.addAll( days );
        notifyDataSetChanged();
    }

    public CalendarDayAdapter(
            Context context,
            Calendar calendar,
            int textColor,
            int markColor,
            int pastColor)
    {
        this.calendar = calendar;
        this.context = context;
        this.textColor = textColor;
        this.markColor = markColor;
        this.pastColor = pastColor;
    }

    public void setContentVisible( boolean value )
    {
        contentVisible = value;
    }

    public boolean isAnimateVisible()
    {
        return animateVisible;
    }

    public boolean isContentVisible()
    {
        return contentVisible;
    }

    public class DayViewHolder extends RecyclerView.ViewHolder
    {
        private FrameLayout markFrame;
        private TextView labelView;

        /**
         * One entry per child of the weeks container, matched by index to month.getDays(). The
         * layout therefore needs at least as many children as any bound month has days, or bind
         * throws IndexOutOfBoundsException.
         */
        private List<LinearLayout> dayCells;

        public DayViewHolder( View itemView )
        {
            super( itemView );
            labelView = itemView.findViewById( ResourceIds.calendar_day_label );
            markFrame = itemView.findViewById( ResourceIds.background );
            collectCells( itemView.findViewById( ResourceIds.calendar_month_weeks ) );
        }

        private void collectCells( LinearLayout linearLayout )
        {
            dayCells = new ArrayList<>();

            for (int i = 0; i < linearLayout.getChildCount(); i++ )
            {
                // Every child must be a LinearLayout, or this cast throws ClassCastException.
                dayCells.add( (LinearLayout) linearLayout.getChildAt( i ) );
            }
        }

        private void animateLabel()
        {
            // Hidden on every bind, and shown again later in bind only when a day with value 15 is
            // reached, so a recycled holder never keeps a stale label.
            labelView.setVisibility( View.GONE );

            if ( isAnimateVisible() )
            {
                AnimatorSet animatorSet = new AnimatorSet();
                // Both branches run a 250 ms alpha fade that starts from the label's current alpha
                // rather than from a fixed value.
                animatorSet.setDuration( 250 );

                ObjectAnimator labelAnimator = ObjectAnimator.ofFloat(labelView, "alpha",
                        labelView.getAlpha(), 1.0f);

                ObjectAnimator markAnimator = ObjectAnimator.ofFloat(markFrame, "alpha",
                        markFrame.getAlpha(), 1.0f);

                animatorSet.playTogether( labelAnimator );

                animatorSet.addListener( new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animator)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator)
                    {
                        // Recorded only when the fade finishes; the alpha assignment at the end of
                        // animateLabel reads it on later binds.
                        setContentVisible( true );
                    }

                    @Override
                    public void onAnimationCancel(Animator animator)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator)
                    {
                    }
                } );

                animatorSet.start();
            }
            else
            {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration( 250 );

                ObjectAnimator labelAnimator = ObjectAnimator.ofFloat(labelView, "alpha",
                        labelView.getAlpha(), 0.0f);

                ObjectAnimator markAnimator = ObjectAnimator.ofFloat(markFrame, "alpha",
                        markFrame.getAlpha(), 0.0f);

                animatorSet.playTogether( labelAnimator );

                animatorSet.addListener( new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animator)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator)
                    {
                        setContentVisible( false );
                    }

                    @Override
                    public void onAnimationCancel(Animator animator)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator)
                    {
                    }
                } );

                animatorSet.start();
            }

            // The alpha set here follows contentVisible, which changes only when a fade ends, so
            // it reflects the previous finished fade and not the one just started.
            if ( isContentVisible() )
            {
                labelView.setAlpha( 1.0f );
            }
            else
            {
                labelView.setAlpha( 0.0f );
            }
        }

        /**
         * Each cell is reset to defaults first because holders are recycled. Rules then apply in
         * order: mark, past, highlight, today. Each later rule can override a text colour set by
         * an earlier one.
         */
        public void bind( CalendarMonth month, Calendar today )
        {
            animateLabel();

            List<CalendarDay> monthDays = month.getDays();

            for ( int i = 0; i < monthDays.size(); i++ )
            {
                CalendarDay day = monthDays.get( i );

                LinearLayout dayCell = dayCells.get( i );
                TextView valueLabel = dayCell.findViewById( ResourceIds.calendar_day_cell_value );
                TextView markLabel = dayCell.findViewById( ResourceIds.calendar_day_cell_mark );
                View todayFrame = dayCell.findViewById( ResourceIds.calendar_day_cell_today );

                // A new listener on each bind replaces the old one, so a click always posts the
                // day this cell currently shows.
                dayCell.setOnClickListener((event) ->
                {
                    EventBus.getInstance().post( new DaySelectedEvent( day ) );
                });

                markLabel.setVisibility( View.GONE );
                valueLabel.setTextColor( textColor );
                markLabel.setTextColor( textColor );

                todayFrame.setVisibility( View.GONE );
                valueLabel.setTypeface( null, Typeface.NORMAL );
                markLabel.setTypeface( null, Typeface.NORMAL );

                valueLabel.setText( Integer.toString( day.getValue() ) );

                // Today never shows its mark label or bold type, even when the day has a mark.
                if ( day.hasMark() && !day.isToday() )
                {
                    markLabel.setVisibility( View.VISIBLE );
                    markLabel.setText( day.getMark() );
                    valueLabel.setTypeface( null, Typeface.BOLD );
                    markLabel.setTypeface( null, Typeface.BOLD );
                }

                // after() alone would also count earlier times on today's date, so the same-day
                // check keeps today out of the past colour. Both the value and the mark take
                // pastColor.
                if ( today.getTime().after( day.getDate() )
                        && !ReadEventData.isSameDay( today, day.getDate() ) )
                {
                    valueLabel.setTextColor( pastColor );
                    markLabel.setTextColor( pastColor );
                }

                // Overrides only the value colour. A highlighted past day shows its number in
                // markColor while its mark stays in pastColor.
                if ( day.isHighlighted() && !day.isToday() )
                {
                    valueLabel.setTextColor( markColor );
                }

                if ( day.isToday() )
                {
                    // Restores textColor in case the past or highlight rule changed it, then shows
                    // the ring.
                    valueLabel.setTextColor( textColor );
                    todayFrame.setVisibility( View.VISIBLE );

                    // One dp in pixels, truncated by the int cast, so density 2.75 gives a 2 px
                    // stroke; it uses the system display metrics, not the context's.
                    int size = (int)( Resources.getSystem().getDisplayMetrics().density * 1.0f );
                    // The cast requires the today view's background to be a GradientDrawable.
                    GradientDrawable todayFrameDrawable = (GradientDrawable)todayFrame.getBackground();
                    todayFrameDrawable.setStroke( size, textColor );
                }

                // The month name is written once per row, when the day with value 15 is reached;
                // rows without such a day keep the label hidden by animateLabel.
                if ( day.getValue() == 15 )
                {
                    labelView.setVisibility( View.VISIBLE );

                    // The pattern comes from a string resource and the locale from the app's
                    // locale settings, so both can change per language.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(context.getResources().getString( StringIds.month_year ), LocaleSettings.getInstance().getLocale() );

                    String monthText = dateFormat.format( month.getDate() )
                            .toUpperCase();

                    // The year is appended after a space only when it differs from today's year,
                    // so months of the current year show the month name alone.
                    if ( today.get( Calendar.YEAR ) != month.getYear() )
                    {
                        monthText += String.format( " %d", month.getYear() );
                    }

                    labelView.setText( monthText );
                }
            }
        }
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        LayoutInflater layoutInflater = LayoutInflater.from( parent.getContext() );
        View view = layoutInflater.inflate(
                LayoutIds.calendar_day_item,
                parent, false);

        return new DayViewHolder( view );
    }

    @Override
    public int getItemCount()
    {
        return days.size();
    }

    @Override
    public void onBindViewHolder( @NonNull DayViewHolder holder, int position )
    {
        // Every month is bound against the same shared calendar, which serves as today.
        holder.bind( days.get( position ), calendar );
    }
}
