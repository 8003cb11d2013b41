/*
 * Reads a table laid out in a ByteBuffer through a vtable. __reset binds the table to a position.
 * __offset looks up field offsets, and the other helpers follow relative int offsets. Attributes
 * holds constant id arrays; every value in ids2 also appears in ids3.
 */
package o;

import java.nio.ByteBuffer;

public class Table {
  public static final class Attributes {
    public static final int[] ids1;
    public static final int[] ids2;
    public static final int[] ids3;

    static {
      ids1 = new int[] {16842901, 16842904, 16842965, 16843014,
          16843087, 16843173, 16843782, 16843958, 2130968788, 2130968870,
          2130969063, 2130969402, 2130969886
      };
      ids2 = new int[] {2130969098, 2130969099, 2130969870, 2130970007, 2130970036};
      ids3 = new int[] {16843296, 16843364, 2130969043, 2130969087, 2130969089,
          2130969098, 2130969099, 2130969327, 2130969347, 2130969870, 2130970007, 2130970036
      };
    }
  }

  public ByteBuffer buffer;
  public int tableOffset;
  private int vtableLength;
  private int vtableStart;

  /**
   * The first Table constructed installs a DefaultTableSupport in the shared
   * TableSupport.instance, and later tables keep it.
   */
  public Table() {
    if(TableSupport.instance == null) {
      TableSupport.instance = new DefaultTableSupport();
    }
  }

  protected final int __indirect(int offset) {
    return offset + this.buffer.getInt(offset);
  }

  protected final int __offset(int vtableOffset) {
    int result = 0;
    // A field index past the vtable length returns 0, for example vtableOffset 12 with
    // vtableLength 10.
    if(vtableOffset < this.vtableLength) {
      result = this.buffer.getShort(this.vtableStart + vtableOffset);
    }

    return result;
  }

  public final void __reset(int position, ByteBuffer byteBuffer) {
    this.buffer = byteBuffer;
    if(byteBuffer == null) {
      this.tableOffset = 0;
      this.vtableStart = 0;
      this.vtableLength = 0;
    }
    else {
      this.tableOffset = position;
      // The int at the table position is a signed distance back to the vtable, whose first short
      // holds its length.
      this.vtableStart = position - byteBuffer.getInt(position);
      this.vtableLength = this.buffer.getShort(this.vtableStart);
    }
  }

  protected final int __vector_end(int offset) {
    offset += this.tableOffset;
    // The stored int is relative to its own position, and the 4 skips an int at the target.
    return this.buffer.getInt(offset) + offset + 4;
  }

  protected final int getIndirectInt(int offset) {
    offset += this.tableOffset;
    // With tableOffset 100 and offset 8, if the int at 108 is 20, the result is the int at 128.
    return this.buffer.getInt(this.buffer.getInt(offset) + offset);
  }
}
