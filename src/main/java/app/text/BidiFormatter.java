/*
 * Wraps a piece of text in Unicode directional marks and embeddings so it keeps its own reading
 * direction inside a surrounding left-to-right or right-to-left context. unicodeWrap drives the
 * work: a caller-supplied AbstractTextMetrics decides the text's overall direction, and the static
 * scanners getEntryDirection and getExitDirection find the direction in force at the first and
 * last strong character, tracking explicit embeddings along the way. Those results decide whether
 * an LRM or RLM goes before and after the text, and whether the text is enclosed in an LRE or RLE
 * ... PDF pair. LTR and RTL are ready-made instances for the two contexts.
 */
package app.text;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public static final BidiFormatter LTR;
    public static final BidiFormatter RTL;
    public final boolean isRtlContext;
    /**
     * Only bit 2 is read; it turns on the directional mark placed before the text.
     */
    public final int flags;
    public final AbstractTextMetrics textDirectionHeuristic;

    public BidiFormatter(boolean isRtlContext, int flags, RtlTextMetrics cardInfoViewModel) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = cardInfoViewModel;
    }

    // Returns 1 for right-to-left, -1 for left-to-right, 0 when the start of the text gives no direction
    public static int getEntryDirection(CharSequence charSequence) {
        // Forward scan that stops at the first strong character it finds; embeddingLevel counts
        // explicit embeddings opened but not yet closed.
        DirectionalityEstimator directionalityEstimator = new DirectionalityEstimator(charSequence);
        directionalityEstimator.charIndex = 0;
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int embeddingLevel = 0;
        while (directionalityEstimator.charIndex < directionalityEstimator.length && firstNonEmptyLevel == 0) {
            // Read the directionality of the next character, moving forward
            CharSequence text = directionalityEstimator.text;
            byte directionality;
            directionalityEstimator.lastChar = text.charAt(directionalityEstimator.charIndex);
            // A high surrogate is read as a whole code point and skips both chars of a valid pair;
            // an unpaired surrogate advances by one.
            if (Character.isHighSurrogate(directionalityEstimator.lastChar)) {
                int codePoint = Character.codePointAt(text, directionalityEstimator.charIndex);
                directionalityEstimator.charIndex += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                directionalityEstimator.charIndex++;
                char lastChar = directionalityEstimator.lastChar;
                // Characters below U+0700 take their directionality from a cached table, and all
                // others query Character.getDirectionality.
                if (lastChar < '\u0700') {
                    directionality = DirectionalityEstimator.DIRECTIONALITY_CACHE[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            // Directionality 0 is strong left-to-right, and 1 or 2 is strong right-to-left; at
            // level 0 either one decides the answer at once.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                } else if (directionality == 9) {
                    continue;
                } else {
                    // LRE/LRO (14, 15) and RLE/RLO (16, 17) open a level and remember its
                    // direction, and PDF (18) closes one; none of them ends the scan.
                    switch (directionality) {
                        case 14:
                        case 15:
                            embeddingLevel++;
                            levelDirection = -1;
                            continue;
                        case 16:
                        case 17:
                            embeddingLevel++;
                            levelDirection = 1;
                            continue;
                        case 18:
                            embeddingLevel--;
                            levelDirection = 0;
                            continue;
                    }
                }
            } else if (embeddingLevel == 0) {
                return -1;
            }
            // A strong character inside an embedding, or any other character, records the current
            // level; a nonzero level ends the loop, while level 0 keeps scanning past neutrals.
            firstNonEmptyLevel = embeddingLevel;
        }
        // Zero here means only neutrals or formatting were seen at the outer level, so no
        // direction is known.
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // If the open embedding's direction is still known, the strong character lies inside it,
        // so that direction is the answer.
        if (levelDirection != 0) {
            return levelDirection;
        }
        while (directionalityEstimator.charIndex > 0) {
            switch (directionalityEstimator.directionalityBefore()) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
            }
        }
        return 0;
    }

    // Returns 1 for right-to-left, -1 for left-to-right, 0 when the end of the text gives no direction
    public static int getExitDirection(CharSequence charSequence) {
        // Backward scan from the end, counting embeddings by closing PDFs; lastNonEmptyLevel
        // remembers the level of the last non-neutral character.
        DirectionalityEstimator directionalityEstimator = new DirectionalityEstimator(charSequence);
        directionalityEstimator.charIndex = directionalityEstimator.length;
        int lastNonEmptyLevel = 0;
        int embeddingLevel = 0;
        while (directionalityEstimator.charIndex > 0) {
            byte directionality = directionalityEstimator.directionalityBefore();
            // A strong character outside every embedding decides at once; inside one, only its
            // level is noted.
            if (directionality == 0) {
                if (embeddingLevel == 0) {
                    return -1;
                }
                if (lastNonEmptyLevel == 0) {
                    lastNonEmptyLevel = embeddingLevel;
                }
            } else if (directionality == 1 || directionality == 2) {
                if (embeddingLevel == 0) {
                    return 1;
                }
                if (lastNonEmptyLevel == 0) {
                    lastNonEmptyLevel = embeddingLevel;
                }
            } else if (directionality == 9) {
                continue;
            } else {
                switch (directionality) {
                    case 14:
                    case 15:
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        break;
                    case 16:
                    case 17:
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        embeddingLevel--;
                        break;
                    // A PDF met going backward opens an embedding, so the level rises.
                    case 18:
                        embeddingLevel++;
                        break;
                    default:
                        if (lastNonEmptyLevel == 0) {
                            lastNonEmptyLevel = embeddingLevel;
                        }
                        break;
                }
            }
        }
        return 0;
    }

    static {
        // Both shared instances set flag 2 and use the same default heuristic; they differ only in
        // context direction.
        RtlTextMetrics cardInfoViewModel = CardInfoViewModel.DEFAULT;
        LRM_STRING = Character.toString('\u200e');
        RLM_STRING = Character.toString('\u200f');
        LTR = new BidiFormatter(false, 2, cardInfoViewModel);
        RTL = new BidiFormatter(true, 2, cardInfoViewModel);
    }

    /**
     * Returns null for null input, so callers must handle a missing result.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence, AbstractTextMetrics cardInfoViewModel) {
        if (charSequence == null) {
            return null;
        }
        // The passed heuristic judges the whole text; the instance's own textDirectionHeuristic
        // field is not consulted here.
        boolean isRtlText = cardInfoViewModel.isRtlText(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String markAfter = "";
        String rlmString = RLM_STRING;
        String lrmString = LRM_STRING;
        boolean isRtlContext = this.isRtlContext;
        // Mark before: in an LTR context an LRM is added when the text looks RTL or starts RTL,
        // and in an RTL context an RLM is added when it looks LTR or starts LTR.
        if ((this.flags & 2) != 0) {
            boolean isRtlBefore = (isRtlText ? CardInfoViewModel.RTL : CardInfoViewModel.LTR).isRtlText(charSequence, charSequence.length());
            spannableStringBuilder.append(!isRtlContext && (isRtlBefore || getEntryDirection(charSequence) == 1) ? lrmString
                    : isRtlContext && (!isRtlBefore || getEntryDirection(charSequence) == -1) ? rlmString : "");
        }
        // Embedding is used only when the text and context disagree. In an LTR context, Hebrew
        // text judged RTL becomes LRM, RLE, text, PDF, LRM.
        if (isRtlText != isRtlContext) {
            spannableStringBuilder.append(isRtlText ? '\u202b' : '\u202a');
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202c');
        } else {
            spannableStringBuilder.append(charSequence);
        }
        // Mark after mirrors the mark before but uses the exit direction, and it is added whatever
        // the flags are.
        boolean isRtlAfter = (isRtlText ? CardInfoViewModel.RTL : CardInfoViewModel.LTR).isRtlText(charSequence, charSequence.length());
        if (!isRtlContext && (isRtlAfter || getExitDirection(charSequence) == 1)) {
            markAfter = lrmString;
        } else if (isRtlContext && (!isRtlAfter || getExitDirection(charSequence) == -1)) {
            markAfter = rlmString;
        }
        spannableStringBuilder.append(markAfter);
        return spannableStringBuilder;
    }
}
