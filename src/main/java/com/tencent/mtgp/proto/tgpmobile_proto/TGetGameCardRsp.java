/*
 * Holds a list of CardItem messages as repeated field 1 and moves it to and from the protobuf nano
 * wire format. writeTo and computeSerializedSize iterate the same array and both ignore null
 * slots, which keeps the cached size accurate. mergeFrom grows the array and appends rather than
 * replacing, so call clear first to parse into a fresh list.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameCardRsp extends MessageNano {
    public CardItem[] cards;

    public TGetGameCardRsp() {
        clear();
    }

    public TGetGameCardRsp clear() {
        cards = CardItem.emptyArray();
        // -1 invalidates the cached size after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (cards != null && cards.length > 0) {
            for (int i = 0; i < cards.length; i++) {
                CardItem element = cards[i];
                // Nulls are silently omitted, so the encoded list can be shorter than the array.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (cards != null && cards.length > 0) {
            for (int i = 0; i < cards.length; i++) {
                CardItem element = cards[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public TGetGameCardRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        int arrayLength;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                // Tag 10 is field 1, wire type 2, i.e. a length-prefixed CardItem.
                case 10:

                    // Looks ahead to count the consecutive entries with tag 10, then restores the
                    // input position. The new array can then hold the old and new cards together.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    tag = cards == null ? 0 : cards.length;
                    CardItem[] cardItems = new CardItem[tag + arrayLength];
                    if (tag != 0) {
                        System.arraycopy(cards, 0, cardItems, 0, tag);
                    }
                    // Example: an empty list and a run of 3 cards gives a length-3 array. Slots 0
                    // and 1 are filled here, each followed by readTag to skip the next tag 10.
                    // Slot 2 is filled below, and the outer loop then reads the tag after the run.
                    while (tag < cardItems.length - 1) {
                        cardItems[tag] = new CardItem();
                        input.readMessage(cardItems[tag]);
                        input.readTag();
                        tag++;
                    }
                    cardItems[tag] = new CardItem();
                    input.readMessage(cardItems[tag]);
                    cards = cardItems;
                    break;

                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    // a field that cannot be skipped ends parsing
                case 0:
                    return this;
            }
        }
        return this;
    }

}
