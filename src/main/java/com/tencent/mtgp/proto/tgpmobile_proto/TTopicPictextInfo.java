/*
 * Serializes and parses a protobuf-nano message holding a text string as field 1 and a repeated
 * picture message list as field 2. Callers fill the public fields; computeSerializedSize sizes the
 * output and writeTo emits the fields in number order, skipping empty text and null pictures.
 * mergeFrom reads tags until end of input, overwriting text and appending pictures. The
 * constructor calls clear, so neither field starts null.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicPictextInfo extends MessageNano
{
  public TPicItem[] pics;
  public String text;

  public TTopicPictextInfo()
  {
    clear();
  }

  public TTopicPictextInfo clear()
  {
    this.text = "";
    this.pics = TPicItem.getEmptyArray();
    // -1 marks the cached size as stale, so the next size query recomputes it.
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int j = super.computeSerializedSize();
    if (!this.text.equals(""))
      j += CodedOutputByteBufferNano.computeStringSize(1, this.text);
    int i = j;
    if (this.pics != null)
    {
      i = j;
      if (this.pics.length > 0)
      {
        int k = 0;
        while (true)
        {
          i = j;
          if (k >= this.pics.length)
            break;
          TPicItem pic = this.pics[k];
          i = j;
          // Null array slots are skipped here and in writeTo, so the two agree; three slots with
          // one null count two messages.
          if (pic != null)
            i = j + CodedOutputByteBufferNano.computeMessageSize(2, pic);
          k += 1;
          j = i;
        }
      }
    }
    return i;
  }

  public TTopicPictextInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
      default:
        // An unknown tag is skipped and the loop continues; a false result falls into case 0 and
        // ends parsing.
        if (WireFormatNano.parseUnknownField(input, i))
          continue;
      case 0:
        return this;
      case 10:
        this.text = input.readString();
        break;
      case 18:
        // Append the run of repeated elements; the tag between elements is consumed here.
        int k = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        if (this.pics == null)
          i = 0;
        else
          i = this.pics.length;
        // Example: with 2 pictures already held and a run of 3, the array has 5 slots; slots 2 and
        // 3 are read with a trailing readTag, and slot 4 is read alone so the outer loop sees the
        // next tag.
        TPicItem[] newPics = new TPicItem[k + i];
        if (i != 0)
          System.arraycopy(this.pics, 0, newPics, 0, i);
        while (i < newPics.length - 1)
        {
          newPics[i] = new TPicItem();
          input.readMessage(newPics[i]);
          input.readTag();
          i += 1;
        }
        newPics[i] = new TPicItem();
        input.readMessage(newPics[i]);
        this.pics = newPics;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException
  {
    if (!this.text.equals(""))
      output.writeString(1, this.text);
    if ((this.pics != null) && (this.pics.length > 0))
      for (int i = 0; i < this.pics.length; i++)
      {
        TPicItem pic = this.pics[i];
        if (pic != null)
          output.writeMessage(2, pic);
      }
    super.writeTo(output);
  }
}
