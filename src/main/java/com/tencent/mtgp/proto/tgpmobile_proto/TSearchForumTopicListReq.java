/*
 * Serializes and parses a protocol buffer nano message that carries lastTopicId, pageNum, pageSize
 * and an optional nested TSearchOptions as fields 1 to 4. The constructor calls clear to set the
 * defaults. writeTo emits only the fields that differ from those defaults, and
 * computeSerializedSize tests the same conditions so the size it reports matches the bytes writeTo
 * produces. mergeFrom reads tags until the input ends. The nested TSearchOptions follows the same
 * pattern for two strings and one 64-bit value, and the outer message writes it as a
 * length-delimited submessage.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSearchForumTopicListReq extends MessageNano
{
  public long lastTopicId;
  public int pageNum;
  public int pageSize;
  public TSearchOptions options;

  public TSearchForumTopicListReq()
  {
    clear();
  }

  public TSearchForumTopicListReq clear()
  {
    this.lastTopicId = 0L;
    this.pageNum = 0;
    this.pageSize = 0;
    this.options = null;
    // A cachedSize of -1 marks the serialized size as not yet computed, so the next size query
    // recomputes it for the reset fields.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Zero and null values are skipped because they equal what clear sets, and a reader that finds
    // no field 1 keeps lastTopicId at 0 anyway.
    if (this.lastTopicId != 0L) {
      output.writeInt64(1, this.lastTopicId);
    }
    if (this.pageNum != 0) {
      output.writeInt32(2, this.pageNum);
    }
    if (this.pageSize != 0) {
      output.writeInt32(3, this.pageSize);
    }
    if (this.options != null) {
      output.writeMessage(4, this.options);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each branch here must use the same condition as its branch in writeTo. Otherwise the length
    // prefix written for this message as a nested field would not match its bytes.
    int size = super.computeSerializedSize();
    if (this.lastTopicId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.lastTopicId);
    }
    if (this.pageNum != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageNum);
    }
    if (this.pageSize != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
    }
    if (this.options != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.options);
    }
    return size;
  }

  @Override
  public TSearchForumTopicListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // A tag is the field number shifted left by three, ORed with the wire type. So 8, 16 and 24
      // are fields 1, 2 and 3 as varints, and 34 is field 4, length-delimited (4 << 3 | 2).
      int tag = input.readTag();
      switch (tag)
      {
      // A tag of 0 means the input is exhausted, so the message is complete.
      case 0:
        return this;
      case 8:
        this.lastTopicId = input.readInt64();
        break;
      case 16:
        this.pageNum = input.readInt32();
        break;
      case 24:
        this.pageSize = input.readInt32();
        break;
      case 34:
        // An existing options object is reused, so a second occurrence of field 4 merges into the
        // first instead of replacing it.
        if (this.options == null) {
          this.options = new TSearchOptions();
        }
        input.readMessage(this.options);
        break;
      default:
        // Unrecognised tags are skipped. parseUnknownField returns false on an end-group tag,
        // which ends this message.
        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
      }
    }
  }

  /**
   * Nested message written as field 4 of the outer request: keyword and scope are strings in
   * fields 1 and 2, and timeRange is an int64 in field 3.
   */
  public static final class TSearchOptions extends MessageNano
  {
    public String keyword;
    public String scope;
    public long timeRange;

    public TSearchOptions()
    {
      clear();
    }

    public TSearchOptions clear()
    {
      this.keyword = "";
      this.scope = "";
      this.timeRange = 0L;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
      throws IOException
    {
      // The strings are compared with "" and never checked for null, so keyword and scope must
      // stay non-null; clear sets both to "".
      if (!this.keyword.equals("")) {
        output.writeString(1, this.keyword);
      }
      if (!this.scope.equals("")) {
        output.writeString(2, this.scope);
      }
      if (this.timeRange != 0L) {
        output.writeInt64(3, this.timeRange);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.keyword.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.keyword);
      }
      if (!this.scope.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.scope);
      }
      if (this.timeRange != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.timeRange);
      }
      return size;
    }

    @Override
    public TSearchOptions mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        // Tags 10 and 18 are fields 1 and 2 with wire type 2 (length-delimited strings), and 24 is
        // field 3 as a varint.
        switch (tag)
        {
        case 0:
          return this;
        case 10:
          this.keyword = input.readString();
          break;
        case 18:
          this.scope = input.readString();
          break;
        case 24:
          this.timeRange = input.readInt64();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }
}
