/*
 * Models a card made of an optional TGameSimpleInfo message plus two repeated lists of the nested
 * Item message, and encodes or decodes it with the nano protobuf runtime. writeTo and
 * computeSerializedSize walk simpleInfo (field 1), items (field 2) and extraItems (field 3) with
 * identical null checks, so the cached size matches the written bytes. mergeFrom merges a repeated
 * simpleInfo into the existing object, and appends each run of items or extraItems to the current
 * array rather than replacing it. After clear(), the shared arrays from emptyArray() stand for no
 * elements.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class CardItem extends MessageNano {

    /**
     * This shared zero-length array is built lazily; volatile makes the array stored inside the
     * lock visible to threads that read it in the unlocked first check.
     */
    private static volatile CardItem[] _emptyArray;
    public TGameSimpleInfo simpleInfo;
    public Item items[];
    public Item extraItems[];

    /**
     * Returns the same zero-length array on every call after the first, so clear() on many
     * messages allocates no new arrays.
     */
    public static CardItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CardItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public CardItem() {
        clear();
    }

    public CardItem clear() {
        // Unlike the string fields of Item, simpleInfo is null when absent, so writeTo tests it
        // for null rather than for a default value.
        simpleInfo = null;
        items = Item.emptyArray();
        extraItems = Item.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (simpleInfo != null) {
            output.writeMessage(1, simpleInfo);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                Item element = items[i];
                // Null slots are skipped, so the number of elements on the wire can be lower than
                // items.length.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (extraItems != null && extraItems.length > 0) {
            for (int i = 0; i < extraItems.length; i++) {
                Item element = extraItems[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (simpleInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, simpleInfo);
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                Item element = items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (extraItems != null && extraItems.length > 0) {
            for (int i = 0; i < extraItems.length; i++) {
                Item element = extraItems[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public CardItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;

                case 0: // '\0'
                    return this;

                case 10: // '\n'
                    // A second field-1 occurrence merges into the existing simpleInfo instead of
                    // replacing it, as protobuf does for embedded messages.
                    if (simpleInfo == null) {
                        simpleInfo = new TGameSimpleInfo();
                    }
                    input.readMessage(simpleInfo);
                    break;

                case 18: // '\022'
                {
                    // getRepeatedFieldArrayLength counts how many consecutive tag-18 fields
                    // follow, starting with the current one, and then returns the input to where
                    // it was.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = items == null ? 0 : items.length;
                    // Example: with 2 existing items and 3 consecutive tag-18 fields, newArray has
                    // 5 slots. Slots 0 and 1 are copied, the loop fills slots 2 and 3, and the
                    // final step fills slot 4.
                    Item newArray[] = new Item[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Item();
                        input.readMessage(newArray[i]);
                        // Consumes the next tag-18 header, which the count already showed is
                        // present, so the following readMessage starts at the length prefix.
                        input.readTag();
                    }

                    // The last element is read without consuming a tag, which leaves the next
                    // field's tag for readTag at the top of the outer loop.
                    newArray[i] = new Item();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }

                case 26: // '\032'
                {
                    // Follows the same append pattern as items, counting consecutive tag-26 fields
                    // for extraItems.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = extraItems == null ? 0 : extraItems.length;
                    Item newArray[] = new Item[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(extraItems, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Item();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    newArray[i] = new Item();
                    input.readMessage(newArray[i]);
                    extraItems = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Nested message for one card entry, with count (field 1, varint) and three strings (fields 2
     * to 4), each written only when not zero or empty.
     */
    public static final class Item extends MessageNano {

        private static volatile Item _emptyArray[];
        public int count;
        public String name;
        public String url;
        public String description;

        public static Item[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Item[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Item() {
            clear();
        }

        public Item clear() {
            count = 0;
            name = "";
            url = "";
            description = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Skipping default values lets an all-default Item have no content bytes; the parent
            // still writes it as an embedded message of length 0.
            if (count != 0) {
                output.writeInt32(1, count);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!url.equals("")) {
                output.writeString(3, url);
            }
            if (!description.equals("")) {
                output.writeString(4, description);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, count);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, url);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, description);
            }
            return size;
        }

        @Override
        public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8, 18, 26 and 34 map to fields 1 to 4 and other tags are skipped; tag 0
                // comes at the embedded message's length limit and ends the Item.
                int tag = input.readTag();
                switch (tag) {
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;

                    case 0: // '\0'
                        return this;

                    case 8: // '\b'
                        count = input.readInt32();
                        break;

                    case 18: // '\022'
                        name = input.readString();
                        break;

                    case 26: // '\032'
                        url = input.readString();
                        break;

                    case 34: // '"'
                        description = input.readString();
                        break;
                }
            }
        }
    }
}
