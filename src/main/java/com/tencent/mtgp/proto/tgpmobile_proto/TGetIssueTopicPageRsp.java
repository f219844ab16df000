/*
 * Holds a protobuf nano response with fourteen fields: two singular TTopicItem messages (header,
 * topicItem), four repeated TTopicItem lists (topItems, items, prevTopicList, nextTopicList) and
 * int64/int32 counters and cursors. writeTo() writes in field-number order, skipping null
 * messages, null list elements and zero scalars, and computeSerializedSize() counts the same
 * entries. mergeFrom() appends list elements to the arrays already held, merges singular messages
 * into any existing instance, and overwrites scalars with the last value seen.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetIssueTopicPageRsp extends MessageNano {

   public TTopicItem header;
   public TTopicItem[] topItems;
   public TTopicItem[] items;
   public long nextOffset;
   public long total;
   public int pageSize;
   public int resultCode;
   public long nextCursor;
   public long prevCursor;
   public TTopicItem[] prevTopicList;
   public long topicId;
   public TTopicItem topicItem;
   public int totalCount;
   public TTopicItem[] nextTopicList;

   public TGetIssueTopicPageRsp() {
      this.clear();
   }

   public TGetIssueTopicPageRsp clear() {
      // Singular messages use null for "absent", so writeTo() leaves them off until they are set.
      this.header = null;
      this.topItems = TTopicItem.emptyArray();
      this.items = TTopicItem.emptyArray();
      this.nextOffset = 0L;
      this.total = 0L;
      this.pageSize = 0;
      this.resultCode = 0;
      this.nextCursor = 0L;
      this.prevCursor = 0L;
      this.prevTopicList = new TTopicItem[0];
      this.topicId = 0L;
      // Like header, a null topicItem is not written; mergeFrom() creates it on first use.
      this.topicItem = null;
      this.totalCount = 0;
      this.nextTopicList = new TTopicItem[0];
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // header is written as field 1, before the lists, so field order on the wire follows field
      // numbers.
      if(this.header != null) {
         output.writeMessage(1, this.header);
      }

      // i and item are shared by the topItems and items loops below; each loop resets i to 0.
      int i;
      TTopicItem item;
      if(this.topItems != null && this.topItems.length > 0) {
         for(i = 0; i < this.topItems.length; ++i) {
            item = this.topItems[i];
            if(item != null) {
               output.writeMessage(2, item);
            }
         }
      }

      if(this.items != null && this.items.length > 0) {
         for(i = 0; i < this.items.length; ++i) {
            item = this.items[i];
            if(item != null) {
               output.writeMessage(3, item);
            }
         }
      }

      if(this.nextOffset != 0L) {
         output.writeInt64(4, this.nextOffset);
      }

      if(this.total != 0L) {
         output.writeInt64(5, this.total);
      }

      if(this.pageSize != 0) {
         output.writeInt32(6, this.pageSize);
      }

      if(this.resultCode != 0) {
         output.writeInt32(7, this.resultCode);
      }

      if (this.nextCursor != 0L) {
          output.writeInt64(8, this.nextCursor);
      }
      if (this.prevCursor != 0L) {
          output.writeInt64(9, this.prevCursor);
      }
      // With no length check, a zero-length list simply runs no iterations and writes nothing.
      if (this.prevTopicList != null) {
          for (int prevTopicListIndex = 0; prevTopicListIndex < this.prevTopicList.length; prevTopicListIndex++) {
              if (this.prevTopicList[prevTopicListIndex] != null) {
                  output.writeMessage(10, this.prevTopicList[prevTopicListIndex]);
              }
          }
      }
      if (this.topicId != 0L) {
          output.writeInt64(11, this.topicId);
      }
      // topicItem is field 12, written between the scalar topicId (11) and totalCount (13).
      if (this.topicItem != null) {
          output.writeMessage(12, this.topicItem);
      }
      if (this.totalCount != 0) {
          output.writeInt32(13, this.totalCount);
      }
      if (this.nextTopicList != null) {
          for (int nextTopicListIndex = 0; nextTopicListIndex < this.nextTopicList.length; nextTopicListIndex++) {
              if (this.nextTopicList[nextTopicListIndex] != null) {
                  output.writeMessage(14, this.nextTopicList[nextTopicListIndex]);
              }
          }
      }
      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Each singular message adds its tag, its length prefix and its encoded size.
      if(this.header != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
      }

      // Shared by the two list loops below, as in writeTo().
      int i;
      TTopicItem item;
      if(this.topItems != null && this.topItems.length > 0) {
         for(i = 0; i < this.topItems.length; ++i) {
            item = this.topItems[i];
            if(item != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(2, item);
            }
         }
      }

      if(this.items != null && this.items.length > 0) {
         for(i = 0; i < this.items.length; ++i) {
            item = this.items[i];
            if(item != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(3, item);
            }
         }
      }

      if(this.nextOffset != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(4, this.nextOffset);
      }

      if(this.total != 0L) {
         size += CodedOutputByteBufferNano.computeInt64Size(5, this.total);
      }

      if(this.pageSize != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(6, this.pageSize);
      }

      if(this.resultCode != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(7, this.resultCode);
      }

      if (this.nextCursor != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(8, this.nextCursor);
      }
      if (this.prevCursor != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(9, this.prevCursor);
      }
      if (this.prevTopicList != null) {
          for (int prevTopicListIndex = 0; prevTopicListIndex < this.prevTopicList.length; prevTopicListIndex++) {
              if (this.prevTopicList[prevTopicListIndex] != null) {
                  size += CodedOutputByteBufferNano.computeMessageSize(10, this.prevTopicList[prevTopicListIndex]);
              }
          }
      }
      if (this.topicId != 0L) {
          size += CodedOutputByteBufferNano.computeInt64Size(11, this.topicId);
      }
      if (this.topicItem != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(12, this.topicItem);
      }
      if (this.totalCount != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(13, this.totalCount);
      }
      // nextTopicList is counted last, matching its place at the end of writeTo().
      if (this.nextTopicList != null) {
          for (int nextTopicListIndex = 0; nextTopicListIndex < this.nextTopicList.length; nextTopicListIndex++) {
              if (this.nextTopicList[nextTopicListIndex] != null) {
                  size += CodedOutputByteBufferNano.computeMessageSize(14, this.nextTopicList[nextTopicListIndex]);
              }
          }
      }
      return size;
   }

   public TGetIssueTopicPageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
             // Tag 114 is field 14 with wire type 2 (14<<3|2 = 114), one nextTopicList element.
             case 114: {
                 // Counts this and the directly following tag-114 entries, then rewinds so the
                 // first message is read next.
                 int nextTopicListCount = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                 // A null list is treated as empty, so incoming elements start at slot 0.
                 int nextTopicListOld = this.nextTopicList == null ? 0 : this.nextTopicList.length;
                 TTopicItem[] nextTopicListArray = new TTopicItem[nextTopicListOld + nextTopicListCount];
                 if (nextTopicListOld != 0) {
                     System.arraycopy(this.nextTopicList, 0, nextTopicListArray, 0, nextTopicListOld);
                 }
                 // For example, 2 held plus 3 incoming: slots 2 and 3 are read here, each followed
                 // by a readTag() that consumes the next tag 114.
                 for (int nextTopicListIndex = nextTopicListOld; nextTopicListIndex < nextTopicListArray.length - 1; nextTopicListIndex++) {
                     nextTopicListArray[nextTopicListIndex] = new TTopicItem();
                     input.readMessage(nextTopicListArray[nextTopicListIndex]);
                     input.readTag();
                 }
                 // The last slot gets no trailing readTag(); the following tag is handled by the
                 // outer loop.
                 nextTopicListArray[nextTopicListArray.length - 1] = new TTopicItem();
                 input.readMessage(nextTopicListArray[nextTopicListArray.length - 1]);
                 this.nextTopicList = nextTopicListArray;
                 break;
             }
             // Tag 64 is field 8 (nextCursor) and tag 72 is field 9 (prevCursor), both varints; in
             // this class these values are not pageSize or resultCode, which are 48 and 56.
             case 64: {
                 this.nextCursor = input.readInt64();
                 break;
             }
             case 72: {
                 this.prevCursor = input.readInt64();
                 break;
             }
             // Tag 82 is field 10 (10<<3|2), prevTopicList; it grows like nextTopicList above.
             case 82: {
                 int prevTopicListCount = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                 int prevTopicListOld = this.prevTopicList == null ? 0 : this.prevTopicList.length;
                 TTopicItem[] prevTopicListArray = new TTopicItem[prevTopicListOld + prevTopicListCount];
                 if (prevTopicListOld != 0) {
                     System.arraycopy(this.prevTopicList, 0, prevTopicListArray, 0, prevTopicListOld);
                 }
                 for (int prevTopicListIndex = prevTopicListOld; prevTopicListIndex < prevTopicListArray.length - 1; prevTopicListIndex++) {
                     prevTopicListArray[prevTopicListIndex] = new TTopicItem();
                     input.readMessage(prevTopicListArray[prevTopicListIndex]);
                     input.readTag();
                 }
                 prevTopicListArray[prevTopicListArray.length - 1] = new TTopicItem();
                 input.readMessage(prevTopicListArray[prevTopicListArray.length - 1]);
                 this.prevTopicList = prevTopicListArray;
                 break;
             }
             case 88: {
                 this.topicId = input.readInt64();
                 break;
             }
             // Tag 98 is field 12 (12<<3|2), the singular topicItem.
             case 98: {
                 // An existing topicItem is kept and merged into, so its fields are overwritten
                 // and its lists extended instead of replaced.
                 if (this.topicItem == null) {
                     this.topicItem = new TTopicItem();
                 }
                 input.readMessage(this.topicItem);
                 break;
             }
             // Tag 104 is field 13 as a varint (13<<3), read as int32.
             case 104: {
                 this.totalCount = input.readInt32();
                 break;
             }
         case 0:
            return this;
         // Tag 10 is field 1, the singular header, merged the same way as topicItem.
         case 10:
            if(this.header == null) {
               this.header = new TTopicItem();
            }

            input.readMessage(this.header);
            break;
         case 18:
            // Tag 18 is field 2 (topItems); the count covers this and the back-to-back tag-18
            // entries that follow.
            int topLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int topIndex;
            if(this.topItems == null) {
               topIndex = 0;
            } else {
               topIndex = this.topItems.length;
            }

            // For example, 0 held plus 2 incoming gives a 2-slot array: slot 0 is read in the
            // loop, then slot 1 after it.
            TTopicItem[] newTopItems = new TTopicItem[topLength + topIndex];
            if(topIndex != 0) {
               System.arraycopy(this.topItems, 0, newTopItems, 0, topIndex);
            }

            // every element but the last is followed by the next tag
            while(topIndex < newTopItems.length - 1) {
               newTopItems[topIndex] = new TTopicItem();
               input.readMessage(newTopItems[topIndex]);
               input.readTag();
               ++topIndex;
            }

            // topIndex now points at the last slot, which reads no tag after its message.
            newTopItems[topIndex] = new TTopicItem();
            input.readMessage(newTopItems[topIndex]);
            this.topItems = newTopItems;
            break;
         // Tag 26 is field 3 (items), grown and filled in the same way as topItems.
         case 26:
            int itemLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int itemIndex;
            if(this.items == null) {
               itemIndex = 0;
            } else {
               itemIndex = this.items.length;
            }

            TTopicItem[] newItems = new TTopicItem[itemLength + itemIndex];
            if(itemIndex != 0) {
               System.arraycopy(this.items, 0, newItems, 0, itemIndex);
            }

            // Each element but the last is followed by another tag 26, which readTag() consumes.
            while(itemIndex < newItems.length - 1) {
               newItems[itemIndex] = new TTopicItem();
               input.readMessage(newItems[itemIndex]);
               input.readTag();
               ++itemIndex;
            }

            // Fills the final slot with no trailing tag read, leaving the next tag for the outer
            // loop.
            newItems[itemIndex] = new TTopicItem();
            input.readMessage(newItems[itemIndex]);
            this.items = newItems;
            break;
         case 32:
            this.nextOffset = input.readInt64();
            break;
         case 40:
            this.total = input.readInt64();
            break;
         // Tag 48 is field 6 (pageSize) and tag 56 is field 7 (resultCode), both int32 varints.
         case 48:
            this.pageSize = input.readInt32();
            break;
         case 56:
            this.resultCode = input.readInt32();
            break;
         default:
            // Unknown fields are skipped; if one can't be skipped, the merge returns what it has.
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
