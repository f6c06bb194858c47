/*
 * Base for renderers that supply an event item layout and bind one event of type T into it;
 * getRenderType reports T from the subclass declaration.
 */
package com.galvorix.agendacalendarview.render;

import android.view.View;

import com.galvorix.agendacalendarview.models.CalendarEvent;

import java.lang.reflect.ParameterizedType;

public abstract class EventRenderer<T extends CalendarEvent> {

  public abstract int getEventLayout();

  public abstract void render(View view, T event);

  // Resolves the event type from the subclass's generic superclass argument
  public Class<T> getRenderType() {
    // For DefaultEventRenderer this yields BaseCalendarEvent. A class whose direct superclass is
    // not parameterized fails the cast.
    return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
  }
}
