/*
 * Dispatches a barcode encode request to a writer picked by the requested format, then passes
 * every argument through unchanged. A new writer is created on each call, so calls share no writer
 * state. A format without a case is rejected before any encoding starts.
 */
package o;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Map;

public final class FormatWriterSelector implements BarcodeWriter {
    @Override
    public final BarcodeMatrix encode(String str, BarcodeFormat barcodeFormat, int i, int i2, Map<EncodeHintType, ?> map) throws WriterException {
        BarcodeWriter writer;
        // Each listed format maps to exactly one writer; for example, QR_CODE selects
        // QrCodeWriter.
        switch (barcodeFormat) {
            case EAN_8:
                writer = new Ean8Writer();
                break;
            case EAN_13:
                writer = new Ean13Writer();
                break;
            case UPC_A:
                writer = new UpcAWriter();
                break;
            case QR_CODE:
                writer = new QrCodeWriter();
                break;
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            case ITF:
                writer = new ItfWriter();
                break;
            case PDF_417:
                writer = new Pdf417Writer();
                break;
            case CODABAR:
                writer = new CodabarWriter();
                break;
            case DATA_MATRIX:
                writer = new DataMatrixWriter();
                break;
            case AZTEC:
                writer = new AztecWriter();
                break;
            // Any format not listed above, such as UPC_E, lands here and fails with "No encoder
            // available for format UPC_E".
            default:
                StringBuilder stringBuilder = new StringBuilder("No encoder available for format ");
                stringBuilder.append(barcodeFormat);
                throw new IllegalArgumentException(stringBuilder.toString());
        }
        // The chosen writer gets the same text, format, sizes i and i2, and hint map, and any
        // WriterException reaches the caller.
        return writer.encode(str, barcodeFormat, i, i2, map);
    }
}
