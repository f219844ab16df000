/*
 * Protocol-buffer nano message carrying a shared link's content: scalar title, type, URL, image
 * URL, author, timestamp and description, plus repeated article and comment sub-messages. clear()
 * sets the defaults, and computeSerializedSize() and writeTo() emit only the fields that differ
 * from those defaults, in field order 1 to 9. mergeFrom() reads tags until the input ends and
 * appends repeated entries to any already present. The size pass and the write pass test the same
 * conditions in the same order, so a field added to one must be added to the other.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TOuterLinkContentInfo
  extends MessageNano
{
  public TOuterLinkArticleItem[] articleItems;
  public String author;
  public TOuterLinkCommentItem[] commentItems;
  public String description;
  public String imageUrl;
  public long timestamp;
  public String title;
  public int type;
  public String url;

  public TOuterLinkContentInfo()
  {
    clear();
  }

  /**
   * Both serialization passes treat empty strings and zero numbers as absent, and the repeated
   * fields start as shared empty arrays rather than null. Setting cachedSize to -1 discards any
   * size computed before the reset.
   */
  public TOuterLinkContentInfo clear()
  {
    this.title = "";
    this.type = 0;
    this.url = "";
    this.imageUrl = "";
    this.author = "";
    this.timestamp = 0L;
    this.description = "";
    this.articleItems = TOuterLinkArticleItem.emptyArray();
    this.commentItems = TOuterLinkCommentItem.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    // Starts from the base class size so the bytes it accounts for are included. Each scalar then
    // adds a tag, a length prefix for strings, and the payload; for example, title "abc" adds 1
    // tag byte + 1 length byte + 3 bytes = 5.
    int size = super.computeSerializedSize();
    if (!this.title.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
    if (this.type != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
    if (!this.url.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.url);
    if (!this.imageUrl.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(4, this.imageUrl);
    if (!this.author.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(5, this.author);
    if (this.timestamp != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(6, this.timestamp);
    if (!this.description.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(7, this.description);
    // Null array entries are skipped here and in writeTo, so they cost no bytes: an array of three
    // with one null contributes only two field-8 messages.
    if ((this.articleItems != null) && (this.articleItems.length > 0))
    {
      int n = size;
      for (int i1 = 0; i1 < this.articleItems.length; i1++)
      {
        TOuterLinkArticleItem articleItem = this.articleItems[i1];
        if (articleItem != null)
          n += CodedOutputByteBufferNano.computeMessageSize(8, articleItem);
      }
      size = n;
    }
    if ((this.commentItems != null) && (this.commentItems.length > 0))
    {
      int n = size;
      for (int i3 = 0; i3 < this.commentItems.length; i3++)
      {
        TOuterLinkCommentItem commentItem = this.commentItems[i3];
        if (commentItem != null)
          n += CodedOutputByteBufferNano.computeMessageSize(9, commentItem);
      }
      size = n;
    }
    return size;
  }

  @Override
  public TOuterLinkContentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // Each tag is the field number shifted left three bits plus the wire type. So 10 is field 1
      // length-delimited, 16 is field 2 varint and 66 is field 8 length-delimited; 0 means the
      // input is exhausted.
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
        this.title = input.readString();
        break;
      case 16:
        this.type = input.readInt32();
        break;
      case 26:
        this.url = input.readString();
        break;
      case 34:
        this.imageUrl = input.readString();
        break;
      case 42:
        this.author = input.readString();
        break;
      case 48:
        this.timestamp = input.readInt64();
        break;
      case 58:
        this.description = input.readString();
        break;
      case 66:
      {
        // Counts the run of consecutive field-8 tags starting at the current one, so the array is
        // resized once per run. Existing items are kept and the new ones are appended after them.
        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
        int i2 = (this.articleItems == null) ? 0 : this.articleItems.length;
        TOuterLinkArticleItem[] items = new TOuterLinkArticleItem[length + i2];
        if (i2 != 0)
          System.arraycopy(this.articleItems, 0, items, 0, i2);
        // Reads every element but the last, consuming the tag between elements so the next
        // readMessage starts at a message body.
        while (i2 < -1 + items.length)
        {
          items[i2] = new TOuterLinkArticleItem();
          input.readMessage(items[i2]);
          input.readTag();
          i2++;
        }
        // the last element is read without consuming the following tag
        items[i2] = new TOuterLinkArticleItem();
        input.readMessage(items[i2]);
        this.articleItems = items;
        break;
      }
      case 74:
      {
        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
        int n = (this.commentItems == null) ? 0 : this.commentItems.length;
        TOuterLinkCommentItem[] items = new TOuterLinkCommentItem[length + n];
        if (n != 0)
          System.arraycopy(this.commentItems, 0, items, 0, n);
        while (n < -1 + items.length)
        {
          items[n] = new TOuterLinkCommentItem();
          input.readMessage(items[n]);
          input.readTag();
          n++;
        }
        items[n] = new TOuterLinkCommentItem();
        input.readMessage(items[n]);
        this.commentItems = items;
        break;
      }
      default:
        // Unrecognised fields are skipped. A false result, such as for an end-group tag, stops
        // parsing and returns what has been read so far.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (!this.title.equals(""))
      output.writeString(1, this.title);
    if (this.type != 0)
      output.writeInt32(2, this.type);
    if (!this.url.equals(""))
      output.writeString(3, this.url);
    if (!this.imageUrl.equals(""))
      output.writeString(4, this.imageUrl);
    if (!this.author.equals(""))
      output.writeString(5, this.author);
    if (this.timestamp != 0L)
      output.writeInt64(6, this.timestamp);
    if (!this.description.equals(""))
      output.writeString(7, this.description);
    if ((this.articleItems != null) && (this.articleItems.length > 0))
    {
      for (int j = 0; j < this.articleItems.length; j++)
      {
        TOuterLinkArticleItem articleItem = this.articleItems[j];
        if (articleItem != null)
          output.writeMessage(8, articleItem);
      }
    }
    if ((this.commentItems != null) && (this.commentItems.length > 0))
      for (int i = 0; i < this.commentItems.length; i++)
      {
        TOuterLinkCommentItem commentItem = this.commentItems[i];
        if (commentItem != null)
          output.writeMessage(9, commentItem);
      }
    // Anything the base class writes comes after all the known fields.
    super.writeTo(output);
  }
}
