package o;

public final class TextCompactionDecoder extends TripletEncoder {
    @Override
    public final void encode(EncoderState context) {
        StringBuilder stringBuilder = new StringBuilder();
        while (context.position < context.message.length() - context.skipAtEnd) {
            char charAt = context.message.charAt(context.position);
            context.position++;
            encodeChar(charAt, stringBuilder);
            if (stringBuilder.length() % 3 == 0) {
                writeTriplet(context, stringBuilder);
                int newMode = Util.lookAhead(context.message, context.position, 3);
                if (newMode != 3) {
                    context.newEncoding = newMode;
                    break;
                }
            }
        }
        handleEnd(context, stringBuilder);
    }

    @Override
    public final int getEncodingMode() {
        return 3;
    }

    @Override
    final int encodeChar(char c, StringBuilder stringBuilder) {
        if (c == '\r') {
            stringBuilder.append('\0');
        } else if (c == '*') {
            stringBuilder.append('\u0001');
        } else if (c == '>') {
            stringBuilder.append('\u0002');
        } else if (c == ' ') {
            stringBuilder.append('\u0003');
        } else if (c >= '0' && c <= '9') {
            stringBuilder.append((char) ((c - 48) + 4));
        } else if (c < 'A' || c > 'Z') {
            Util.illegalCharacter(c);
        } else {
            stringBuilder.append((char) ((c - 65) + 14));
        }
        return 1;
    }

    @Override
    final void handleEnd(EncoderState context, StringBuilder stringBuilder) {
        context.updateSymbolInfo(context.codewords.length());
        int i = context.symbolInfo.dataCapacity;
        int length = context.codewords.length();
        int length2 = stringBuilder.length();
        if (length2 == 2) {
            context.codewords.append('\u00fe');
            context.position -= 2;
        } else if (length2 == 1) {
            context.position--;
            if (i - length > 1) {
                context.codewords.append('\u00fe');
            }
        } else {
            return;
        }
        context.newEncoding = 0;
    }
}
