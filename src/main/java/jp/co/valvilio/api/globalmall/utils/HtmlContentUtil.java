package jp.co.valvilio.api.globalmall.utils;

public class HtmlContentUtil {

    /**
     * Returns true for null, or when nothing remains after removing complete comments, escaped and
     * real newlines, ideographic, non-breaking and plain spaces, &nbsp;, trailing whitespace and
     * <br> tags.
     */
    public static boolean isEmptyHtml(String content) {
        if (content != null) {
            int starNotationStart = content.indexOf("<!--");
            while (starNotationStart >= 0) {
                // Searches from the start, so a "-->" before the "<!--" also ends stripping.
                int endNotation = content.indexOf("-->");

                if (endNotation >= starNotationStart + "<!--".length()) {
                    content = content.substring(0, starNotationStart)
                            + content.substring(endNotation + "-->".length());
                    starNotationStart = content.indexOf("<!--");
                } else {
                    // If only opening but not closing, it shouldn't be
                    // transformed
                    break;
                }
            }

            return content.replaceAll("\\\\n", "")
                    .replaceAll("\n", "")
                    .replace("\u3000", "")
                    .replace("\u00a0", "")
                    .replace(" ", "")
                    .replace("&nbsp;", "")
                    .replaceFirst("\\s++$", "")
                    .replace("<br>", "")
                    .replace("<br/>", "").isEmpty();
        }
        return true;
    }
}
