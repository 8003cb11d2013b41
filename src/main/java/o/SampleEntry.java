/*
 * Base for sample entry boxes that holds the data reference index, which the constructor and reset
 * both set to 1.
 */
package o;

public abstract class SampleEntry extends Box {

    protected int dataReferenceIndex;

    protected SampleEntry(String str) {
        super(str);
        this.dataReferenceIndex = 1;
    }

    public final void reset() {
        this.dataReferenceIndex = 1;
    }

}
