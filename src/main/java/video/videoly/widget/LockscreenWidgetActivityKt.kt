/*
 * Lays out a full-screen overlay made of a clock, a close button and a promotional card. The
 * card's text, image path and button label all come from the caller. LockscreenWidgetScreenContent
 * stacks these pieces and passes its callbacks down, so the caller owns every action. The close
 * button reports onDismissClick, and both a tap anywhere on the card and a tap on its button
 * report onWidgetClick. Neither composable holds state, and the card reads its colours from
 * resources during composition.
 */
package video.videoly.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import app.res.AppIcons
import app.res.ColorIds


@Composable
fun LockscreenWidgetScreenContent(
    Title: String,
    Description: String,
    imgPath: String,
    btnText: String,
    onWidgetClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    // safeDrawingPadding comes after the 20dp horizontal padding, so the insets add to it and keep
    // content clear of system bars and cutouts. Arrangement.Center centres the whole stack
    // vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
            .safeDrawingPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {

        DigitalClock()

        // align(End) overrides the column's centred alignment for this child only. Modifier order
        // matters here: the 30dp circle is clipped first, and the 2dp padding that follows means
        // the grey background fills only the inner 26dp.
        IconButton(
            onClick = onDismissClick,
            modifier = Modifier
                .clip(CircleShape)
                .size(30.dp)
                .padding(2.dp)
                .background(Color(0xCC8D8D8D))
                .align(alignment = Alignment.End),
        ) {
            // A null contentDescription leaves the icon unlabelled for accessibility services.
            Icon(Icons.Filled.Close, contentDescription = null, modifier = Modifier.size(28.dp), tint = Color.White)
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Title and Description are passed positionally to SampleWidget's title and description
        // parameters.
        SampleWidget(Title, Description, imgPath, btnText, onWidgetClick = onWidgetClick)

    }
}

@Preview
@Composable
private fun PreviewLockscreenWidgetActivity() {

    // The activity is only constructed, never started, so its properties are never set and the
    // preview supplies its own sample text.
    val activity = LockscreenWidgetActivity()
    LockscreenWidgetScreenContent(
        Title = "Title",
        Description = "Description",
        imgPath = "",
        btnText = "Open",
        onWidgetClick = {},
        onDismissClick = {}
    )
}



/**
 * Renders the card as a header row, a cropped image and a full-width button, spaced 10dp apart.
 * The caller's click handler is wired to both the whole card and the button.
 */
@Composable
private fun SampleWidget(
    title: String, description: String, imgPath: String, btnText: String,
    onWidgetClick: () -> Unit,
) {

    // widgetColor is both the card background and the header text colour. The header text stays
    // readable only because it sits on the gradient row rather than directly on the card.
    val widgetColor = Color(LocalContext.current.resources.getColor(ColorIds.widgetBackground))


    // clip comes before background and clickable, so both the fill and the touch ripple follow the
    // 20dp rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(widgetColor)
            .clickable(onClick = {
                onWidgetClick.invoke()
            }),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        val gradientColor = colorResource(ColorIds.gradient)
        // A linear gradient with two identical stops paints one uniform colour across the header
        // row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.linearGradient(listOf(gradientColor, gradientColor)))
                .padding(10.dp)
        ) {

            // The 360dp radius exceeds half of the 40dp box, so the corners are limited to 20dp
            // and the image becomes a full circle.
            AsyncImage(
                model = AppIcons.headerIcon,
                contentDescription = "Translated description of what the image contains",
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp)
                    .align(alignment = Alignment.CenterVertically)
                    .clip(RoundedCornerShape(360.dp)), // Clip the image to a circular shape
                contentScale = ContentScale.FillBounds, // Stretch the image to fill its bounds
            )

            Column {
                // maxLines caps the title at one line and the description below it at two. Any
                // longer text is cut off.
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = widgetColor,
                    fontSize = 15.sp,
                    maxLines = 1,
                )

                Spacer(modifier = Modifier.height(5.dp))

                Text(
                    text = description,
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = widgetColor,
                    fontSize = 11.sp,
                    maxLines = 2,
                )
            }

        }

        // fillMaxHeight(0.51F) takes 51% of the maximum height the column offers. The paddings
        // applied afterwards shrink the image inside that box, and the clip then rounds the
        // shrunken image. ContentScale.Crop scales the picture to cover its bounds and trims the
        // overflow.
        AsyncImage(
            model = imgPath,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(fraction = 0.51F)
                .padding(horizontal = 15.dp)
                .padding(vertical = 5.dp)
                .clip(RoundedCornerShape(20.dp)),
            contentScale = ContentScale.Crop,
        )

        // Both entries resolve the same colour id, so the horizontal gradient below renders as a
        // single solid colour.
        val buttonGradient = listOf(
            Color(LocalContext.current.resources.getColor(ColorIds.gradient)),
            Color(LocalContext.current.resources.getColor(ColorIds.gradient))
        )

        // The transparent container and zero contentPadding let the inner Box's gradient fill the
        // whole button. The Box's 20dp shape matches the button's, so no container edge shows.
        // This onClick is the same callback as the card's clickable.
        Button(onClick = onWidgetClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 15.dp),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            contentPadding = PaddingValues(0.dp)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.horizontalGradient(buttonGradient),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .clip(RoundedCornerShape(20.dp))
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                // The label is drawn in white at a fixed 16sp, centred by the Box's
                // contentAlignment.
                Text(
                    text = btnText,
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }

    }


}
