/*
 * Shows a live clock: the date on one line, then large hour digits with the minutes beneath them.
 * A state holding the current Date is replaced about once a second by a coroutine loop. Two
 * derived strings format that Date with the file-level formatters, so each tick recomposes the
 * texts. The hour and minute texts are cut from fixed positions of the "HH:mm:ss" string.
 */
package video.videoly.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Both formatters are built once, with the default locale at file load, so day and month names
 * follow that locale.
 */
private val dateFormat: DateFormat = SimpleDateFormat("EEEE , MMMM dd", Locale.getDefault())

/**
 * HH gives a two-digit 24-hour value, so positions are fixed: 0-1 hour, 3-4 minutes, 6-7 seconds;
 * the substring calls below rely on this width.
 */
private val timeFormat: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

@Composable
fun DigitalClock(
    modifier: Modifier = Modifier
) {
    val spacing = remember {
        PaddingValues(
            bottom = 10.dp
        )
    }

    val fontFamily = FontFamily.Default

    // holds date
    var date by remember {
        // Starts at the time of first composition and changes only when the loop below assigns a
        // new Date.
        mutableStateOf(Date())
    }

    val timeText by remember {
        // derivedStateOf recomputes only when date changes, so formatting runs once per tick.
        derivedStateOf { timeFormat.format(date) }
    }

    val dateText by remember {
        derivedStateOf {
            dateFormat.format(date)
        }
    }
    // The Unit key starts this loop once while the clock stays composed; leaving composition
    // cancels the coroutine, which ends the isActive loop.
    LaunchedEffect(key1 = Unit){
        while (isActive){
            // Each wait starts after the previous assignment, so the first update comes about a
            // second after composition.
            delay(1000)
            date = Date()
        }
    }

    //Time
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // e.g. Wednesday , July 05
        Text(text = dateText,
            style = TextStyle(color = Color.White, fontSize = 20.sp, fontWeight = FontWeight(400), fontFamily = fontFamily))
        Row(
            modifier = Modifier.padding(top = 20.dp), //space between date and time
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // For "14:07:32", substring(0, 2) gives "14".
            Text(text = timeText.substring(0, 2), modifier = Modifier
                .padding(top = 0.dp, bottom = 0.dp),  //hour text
                color = Color.White,
                fontSize = 95.sp,
                lineHeight = 2.sp,
                style = TextStyle(
                    fontWeight = FontWeight(650),
                    fontFamily = fontFamily,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
        // substring(3, 5) skips the colon, giving "07"; the seconds are formatted but not shown,
        // and the negative offset draws the minutes 20dp higher without changing layout size.
        Text(
            text = timeText.substring(3, 5),
            modifier = Modifier
                .offset(y = -20.dp),  //min text
            style = TextStyle(
                color = Color.White,
                fontSize = 90.sp,
                fontWeight = FontWeight(650),
                fontFamily = fontFamily,
                lineHeight = 0.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}
