package video.videoly.widget

/**
 * Expects text like "[1,2,3]" with no spaces; a space, an empty entry or "[]" makes toInt throw
 * NumberFormatException.
 */
fun parseStringToIntList(dataString: String): ArrayList<Int> {
    return dataString.replace("[", "")
        .replace("]", "")
        .split(",")
        .map { it -> it.toInt() }
        .toCollection(java.util.ArrayList())
}
