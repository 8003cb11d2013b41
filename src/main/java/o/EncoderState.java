/*
 * Immutable step in building an encoding. Each state holds the current mode, the count of bytes in
 * an open byte run, the bits spent so far, and a backward-linked chain of nodes that emit those
 * bits. Every append returns a new state that shares the old chain, so candidates can branch from
 * one prefix. encode replays the chain forward into a BitBuffer.
 */
package o;

import java.util.Deque;
import java.util.LinkedList;

final class EncoderState {
  static final EncoderState INITIAL;
  final int state;
  final int bytes;
  final int bits;
  private final EncodingNode node;

  private EncoderState(EncodingNode node, int state, int bytes, int bits) {
    this.node = node;
    this.state = state;
    this.bytes = bytes;
    this.bits = bits;
  }

  final EncoderState append(int to, int value) {
    int bits = this.bits;
    EncodingNode node = this.node;
    int from = state;

    if (to != from) {
      // Table entries pack the switch length in the upper 16 bits and its code in the lower 16.
      int entry = EncoderModes.MODE_SWITCHES[from][to];
      int switchBits = entry >> 16;
      int switchCode = entry & 0xffff;

      bits += switchBits;
      node = new ValueNode(node, switchCode, switchBits);
    }

    // Values take 4 bits in mode 2 and 5 bits in other modes, and the open byte count restarts at
    // 0.
    int valueBits = (to == 2) ? 4 : 5;
    EncodingNode valueNode = new ValueNode(node, value, valueBits);

    return new EncoderState(valueNode, to, 0, bits + valueBits);
  }

  final EncoderState appendPair(int codePoint1, int codePoint2) {
    EncodingNode current = node;
    int mode = state;
    // Writes SHIFTS[mode][codePoint1], then codePoint2 in 5 bits, while staying in the current
    // mode.
    int shiftBits = (mode == 2) ? 4 : 5;
    int[] shifts = EncoderModes.SHIFTS[mode];
    int shiftCode = shifts[codePoint1];
    ValueNode shiftNode = new ValueNode(current, shiftCode, shiftBits);

    ValueNode valueNode = new ValueNode(shiftNode, codePoint2, 5);

    return new EncoderState(valueNode, state, 0, bits + shiftBits + 5);
  }

  final EncoderState appendByte(int value) {
    EncodingNode current = node;
    int mode = state;
    int bits = this.bits;

    // Byte runs start from mode 0, so modes 4 and 2 pay for a switch first.
    if (mode == 4 || mode == 2) {
      int entry = EncoderModes.MODE_SWITCHES[mode][0];
      int switchBits = entry >> 16;
      int switchCode = entry & 0xffff;

      bits += switchBits;
      current = new ValueNode(current, switchCode, switchBits);
      mode = 0;
    }

    int count = bytes;
    int addedBits;

    // bytes 1 and 32 of a run cost 18 bits, byte 63 costs 9, all others 8
    if (count != 0 && count != 31) {
      if (count == 62) {
        addedBits = 9;
      } else {
        addedBits = 8;
      }
    } else {
      addedBits = 18;
    }

    EncoderState next = new EncoderState(current, mode, count + 1, bits + addedBits);

    // a run is closed once it reaches 2078 bytes
    return (next.bytes == 2078) ? next.flushTo(value + 1) : next;
  }

  final EncoderState flushTo(int offset) {
    int count = bytes;

    if (count == 0) {
      return this;
    }

    EncodingNode current = node;
    // Covers the count bytes that end just before offset. For example, offset 10 with 3 pending
    // bytes gives positions 7 to 9. Bits were already charged per byte, so only the count resets.
    int start = offset - count;

    return new EncoderState(new ByteRunNode(current, start, count), state, 0, bits);
  }

  final boolean fitsWithin(EncoderState chunk) {
    // Returns true when this state still costs no more bits than chunk after switching to chunk's
    // mode. It also pays 10 more bits if chunk has an open run that this state lacks or that this
    // state's run exceeds in length.
    int total = bits + (EncoderModes.MODE_SWITCHES[state][chunk.state] >> 16);

    int chunkBytes = chunk.bytes;

    if (chunkBytes > 0) {
      int ownBytes = bytes;

      if (ownBytes == 0 || ownBytes > chunkBytes) {
        total += 10;
      }
    }

    return total <= chunk.bits;
  }

  final BitBuffer encode(byte[] data) {
    Deque<EncodingNode> nodes = new LinkedList<>();

    // Flushing closes any open run, and links run newest first, so addFirst restores writing
    // order.
    for (EncodingNode current = flushTo(data.length).node; current != null; current = current.previous) {
      nodes.addFirst(current);
    }

    BitBuffer buffer = new BitBuffer();

    for (EncodingNode current : nodes) {
      current.writeTo(buffer, data);
    }

    return buffer;
  }

  @Override
  public final String toString() {
    return String.format("%s bits=%d bytes=%d", EncoderModes.MODE_NAMES[state], bits, bytes);
  }

  static {
    INITIAL = new EncoderState(EncodingNode.EMPTY, 0, 0, 0);
  }
}
