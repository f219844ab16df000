/*
 * Holds a protobuf nano response with a repeated list of TForumFeed entries (field 1) and two
 * strings, nextToken (2) and title (3), and converts it to and from the wire format. clear() sets
 * both strings to empty, and writeTo() and computeSerializedSize() leave out empty strings and
 * null feeds in the same way. mergeFrom() appends feeds to those already held and replaces each
 * string with the last value read.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetLatestRecommTopicRsp extends MessageNano {

   public TForumFeed[] feeds;
   public String nextToken;
   public String title;

   public TGetLatestRecommTopicRsp() {
      this.clear();
   }

   public TGetLatestRecommTopicRsp clear() {
      this.feeds = TForumFeed.emptyArray();
      // Strings start as "" so the equals() checks in writeTo() and computeSerializedSize() can
      // call methods on them.
      this.nextToken = "";
      this.title = "";
      this.cachedSize = -1;
      return this;
   }

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Null slots are skipped; each feed becomes its own field-1 entry in array order.
      if(this.feeds != null && this.feeds.length > 0) {
         for(int i = 0; i < this.feeds.length; ++i) {
            TForumFeed feed = this.feeds[i];
            if(feed != null) {
               output.writeMessage(1, feed);
            }
         }
      }

      // An empty nextToken is not written and reads back as "" after clear().
      if(!this.nextToken.equals("")) {
         output.writeString(2, this.nextToken);
      }

      if (!this.title.equals("")) {
          output.writeString(3, this.title);
      }
      super.writeTo(output);
   }

   @Override
   protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if(this.feeds != null && this.feeds.length > 0) {
         for(int i = 0; i < this.feeds.length; ++i) {
            TForumFeed feed = this.feeds[i];
            if(feed != null) {
               size += CodedOutputByteBufferNano.computeMessageSize(1, feed);
            }
         }
      }

      // A string adds its tag byte, its length prefix and its UTF-8 bytes; "abc" adds 1 + 1 + 3 =
      // 5.
      if(!this.nextToken.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(2, this.nextToken);
      }

      if (!this.title.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
      }
      return size;
   }

   public TGetLatestRecommTopicRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
             // Tag 26 is field 3 (3<<3|2), the title string, which replaces any earlier value.
             case 26: {
                 this.title = input.readString();
                 break;
             }
         case 0:
            return this;
         case 10:
            // Counts this and the back-to-back tag-10 entries that follow, then rewinds to the
            // first feed's body.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i;
            if(this.feeds == null) {
               i = 0;
            } else {
               i = this.feeds.length;
            }

            // For example, 1 feed held plus 2 incoming gives 3 slots: slot 0 is copied, slot 1 is
            // read in the loop and slot 2 after it.
            TForumFeed[] newFeeds = new TForumFeed[length + i];
            if(i != 0) {
               System.arraycopy(this.feeds, 0, newFeeds, 0, i);
            }

            // every element but the last is followed by the next tag
            while(i < newFeeds.length - 1) {
               newFeeds[i] = new TForumFeed();
               input.readMessage(newFeeds[i]);
               input.readTag();
               ++i;
            }

            // The last feed reads no trailing tag; the next tag goes to the outer loop.
            newFeeds[i] = new TForumFeed();
            input.readMessage(newFeeds[i]);
            this.feeds = newFeeds;
            break;
         // Tag 18 is field 2 (2<<3|2), the nextToken string.
         case 18:
            this.nextToken = input.readString();
            break;
         default:
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
