/*
 * AvatarHelper builds LetterAvatar images for question authors. The letter comes from the
 * participant's initials, or from a Greek label when there is no participant, and the background
 * colour is picked by hashing into a fixed palette. All avatars go through LetterAvatar.Builder,
 * and themedAvatar takes its colours from ThemeHelper instead.
 */
package o

import android.graphics.Color
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.Question

object AvatarHelper {

    private val greekLetters = arrayOf(
        "\u03b1", "\u03b2", "\u03b3", "\u03b4", "\u03b5",
        "\u03b6", "\u03b7", "\u03b8", "\u03b9", "\u03ba",
        "\u03bb", "\u03bc", "\u03bd", "\u03be", "\u03bf",
        "\u03c0", "\u03c1", "\u03c2", "\u03c3", "\u03c4",
        "\u03c5", "\u03c6", "\u03c7", "\u03c8", "\u03c9"
    )
    private val colors = arrayOf("#6F1E00", "#705000", "#886F65", "#74564A", "#3B2823", "#B04021", "#CC3E20",
        "#80762C", "#457A3B", "#305C28", "#36685D", "#10828F", "#C4281B", "#C73461", "#B22F5B",
        "#7D1F4E", "#B52C61", "#9E50B6", "#8232A4", "#612794", "#431E87", "#9B2EF5", "#A60064",
        "#700041", "#775BBC", "#6041B1", "#7355F6", "#5823E1", "#5E6CBB", "#3466F6", "#2F65B9",
        "#1E499C", "#1A2679", "#001082", "#001082", "#00185A", "#DA1F77", "#965635", "#6162A9",
        "#7CA00D", "#529AA3", "#296FB4", "#264C41", "#596D79", "#495A63", "#757575", "#616161",
        "#212121", "#E46C51", "#D08015")

    @JvmStatic
    fun avatarFor(question: Question): LetterAvatar {
        // When the participant is null, the label is derived from the question id's hash, so the
        // same question always gets the same label.
        val content = question.participant?.let { initials(it) } ?: greekLabel(question.id.hashCode())
        // If pid is null, the let block receives null and the colour falls back to the hash of the
        // question id.
        val color = question.pid?.hashCode().let { colorFor(it ?: question.id.hashCode()) }

        return create(content, color)
    }

    fun themedAvatar(content: String): LetterAvatar {
        val shapeBuilder = LetterAvatar.Builder()
                .configure()
                .textColor(ThemeHelper.getInstance().getTextColor())
                .applyStyle()
                .finishConfig()
        val theme = ThemeHelper.getInstance()
        // This reads the navigation bar background colour from the default theme config and passes
        // -1 as the second argument to parseColor.
        val color = theme.parseColor(theme.getThemeConfig().getDefault().path("navigation_bar").path("background_color").asText(), -1)

        return shapeBuilder.build(content, color)
    }

    @JvmStatic
    fun create(content: String, color: Int): LetterAvatar {
        return LetterAvatar.Builder()
                .configure()
                .applyStyle()
                .finishConfig()
                .build(content, color)
    }

    @JvmStatic
    fun colorFor(number: Int): Int = Color.parseColor(colors[Math.abs(number) % colors.size])

    @JvmStatic
    fun greekLabel(number: Int): String {
        // Letter and digit are chosen independently: for 27 the index is 27 % 25 = 2, giving the
        // third letter, followed by 27 % 10 = 7.
        return greekLetters[Math.abs(number) % greekLetters.size] + (Math.abs(number) % 10).toString()
    }

    @JvmStatic
    fun initials(name: String): String {
        // Splitting on single spaces means "Ada Lovelace" yields "AL", "ada" yields "A", and an
        // empty name yields an empty string.
        val names =  name.split(" ")
        val initials = StringBuilder().apply {
            append(names.firstOrNull()?.getOrNull(0) ?: "")
            if (names.size > 1) {
                // A trailing space makes the last segment empty, so "Ada " contributes no second
                // initial.
                append(names.lastOrNull()?.getOrNull(0) ?: "")
            }
        }
        return initials.toString().uppercase()
    }

}
