/*
 * Fetches the home game cards with protocol command 1224, converts the response into GameCard
 * records and keeps them in a ProtocolCacheManager table. refreshGameCards sends the request
 * through the base manager; onRequestSucceeded rebuilds the cache and forwards the list to the
 * caller's callback, while onRequestFailed forwards the result code and message. getGameCards
 * reads what the last successful response left in the cache, so a caller can show it before a
 * refresh returns. The nested Factory classes map proto objects into GameCard, Game and AdItem,
 * dropping null entries; Game and AdItem are Parcelable with matching read and write order.
 */
package com.tencent.mtgp.home.gamecard;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.CardItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSimpleInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameCardRsp;

import java.util.ArrayList;
import java.util.List;

class GameCardManager extends BaseModuleManager {
    private static final String TAG = GameCardManager.class.getSimpleName();

    /**
     * Holds the cards of the last successful response only; every success for command 1224 empties
     * and refills it.
     */
    private ProtocolCacheManager<GameCard> cardCache
            = new ProtocolCacheManager<GameCard>(GameCard.class,
            "GameCard", true);

    void refreshGameCards(UIManagerCallback<List<GameCard>> callback) {
        DLog.debug(TAG, "refresh");
        // Only the response class is set, so the reply body arrives as TGetGameCardRsp, which
        // onRequestSucceeded casts to.
        ProtocolRequest request = LazyProtocolRequest.Builder
                .create(1224)
                .setResponseClass(TGetGameCardRsp.class).build();
        requestRefresh(request, callback);
    }

    /**
     * Reads the cache without a network request; after a success with no cards it returns the
     * emptied table's contents.
     */
    public List<GameCard> getGameCards() {
        return cardCache.loadAll();
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd,
                                    ProtocolRequest request, ProtocolResponse response) {

        DLog.debug(TAG, "onRequestSuccess requestType:" + requestType +
                ", cmdId:" + cmd);

        // Results for any other command fall through with no callback.
        if (cmd == 1224) {
            TGetGameCardRsp responseData
                    = (TGetGameCardRsp) response.getBody();

            // Stays null when the body or its cards array is missing or empty, and the callback
            // then receives null.
            ArrayList<GameCard> data = null;
            if (responseData != null && responseData.cards != null &&
                    responseData.cards.length > 0){

                data = GameCard.Factory.fromCardItems(responseData.cards);
            }

            //put in cache
            DLog.debug(TAG, "save to cache");
            // Both branches clear first, so cards from an older response never survive a newer
            // one; an empty response leaves the cache empty.
            if (data == null || data.size() == 0) {
                cardCache.clear();
            } else {
                cardCache.clear();
                cardCache.saveAll(data);
            }

            // The callback gets the freshly mapped list, not a re-read of the cache.
            callbackResult(request, data);
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd,
                                   ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(TAG, "onRequestFailed: requestType:" + requestType +
                ", cmdId:" + cmd + ", resultCode:" + response.getResultCode() +
                ", resultMsg:" + response.getResultMsg());

        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    /**
     * One cached card: its game header, the entrance items in cardList and the banner items; the
     * factories never set id.
     */
    @Table(version = 2)
    public static class GameCard {

        @Id(strategy = 3)
        public long id;

        @Column
        public Game gameInfo;

        @Column
        public ArrayList<AdItem> cardList;

        @Column
        public ArrayList<AdItem> banner;

        public static class Game implements Parcelable {
            public long gameId;
            public String iconUrl;
            public String name;
            public String backgroundUrl;

            public Game() {
            }

            /**
             * Reads in exactly the order writeToParcel writes (gameId, name, iconUrl,
             * backgroundUrl); changing one side alone scrambles the fields.
             */
            protected Game(Parcel in) {
                gameId = in.readLong();
                name = in.readString();
                iconUrl = in.readString();
                backgroundUrl = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(gameId);
                dest.writeString(name);
                dest.writeString(iconUrl);
                dest.writeString(backgroundUrl);
            }

            static class Factory {

                /**
                 * A null info gives a null Game; a missing icon or background leaves that URL
                 * null.
                 */
                static Game fromSimpleInfo(TGameSimpleInfo info) {
                    Game game = null;

                    if (info != null) {
                        game = new Game();
                        game.gameId = info.gameId;
                        game.iconUrl = info.icon != null ? info.icon.url : null;
                        game.name = info.gameName;
                        game.backgroundUrl = info.background != null ? info.background.url : null;
                    }

                    return game;
                }
            }

            public static final Parcelable.Creator<Game> CREATOR
                    = new Parcelable.Creator<Game>() {

                @Override
                public Game createFromParcel(Parcel source) {
                    return new Game(source);
                }

                @Override
                public Game[] newArray(int size) {
                    return new Game[size];
                }
            };
        }

        public static class AdItem implements Parcelable {

            public String title;
            public int itemType;
            public String imageUrl;
            public String jumpUrl;

            AdItem() {
            }

            /**
             * Mirrors writeToParcel's order: itemType, title, imageUrl, jumpUrl.
             */
            protected AdItem(Parcel in) {
                itemType = in.readInt();
                title = in.readString();
                imageUrl = in.readString();
                jumpUrl = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(itemType);
                dest.writeString(title);
                dest.writeString(imageUrl);
                dest.writeString(jumpUrl);
            }

            public static class Factory {
                /**
                 * Fields are copied as the proto names them: count into itemType, url into
                 * imageUrl, name into title, description into jumpUrl.
                 */
                static AdItem fromCardItem(CardItem.Item item) {
                    AdItem adItem = null;
                    if (item != null) {
                        adItem = new AdItem();
                        adItem.itemType = item.count;
                        adItem.imageUrl = item.url;
                        adItem.title = item.name;
                        adItem.jumpUrl = item.description;
                    }
                    return adItem;
                }

                /**
                 * Returns null rather than an empty list for a null or empty array, and drops null
                 * entries, so positions can shift: [a, null, b] becomes [A, B] with B at index 1.
                 */
                static ArrayList<AdItem> fromCardItems(
                        CardItem.Item[] items) {
                    ArrayList<AdItem> data = null;
                    if (items != null && items.length != 0) {
                        data = new ArrayList<AdItem>();
                        for (CardItem.Item t : items) {
                            AdItem item = fromCardItem(t);
                            if (item != null) {
                                data.add(item);
                            }
                        }
                    }
                    return data;
                }
            }

            public static final Parcelable.Creator<AdItem> CREATOR
                    = new Parcelable.Creator<AdItem>() {

                @Override
                public AdItem createFromParcel(Parcel source) {
                    return new AdItem(source);
                }

                @Override
                public AdItem[] newArray(int size) {
                    return new AdItem[size];
                }
            };
        }

        static class Factory {
            /**
             * A null cardItem gives null; each nested field can still be null when its source is
             * missing or empty.
             */
            public static GameCard fromCardItem(CardItem cardItem) {
                GameCard card = null;

                if (cardItem != null) {
                    card = new GameCard();
                    card.gameInfo = Game.Factory.fromSimpleInfo(cardItem.simpleInfo);
                    card.cardList = AdItem.Factory.fromCardItems(cardItem.items);
                    card.banner = AdItem.Factory.fromCardItems(cardItem.extraItems);
                }

                return card;
            }

            /**
             * Same null and empty rules as the AdItem version: null for no input, null cards
             * skipped.
             */
            public static ArrayList<GameCard> fromCardItems(CardItem[] items) {
                ArrayList<GameCard> cards = null;
                if (items != null && items.length != 0) {
                    cards = new ArrayList<GameCard>();
                    for (CardItem t : items) {
                        GameCard card = fromCardItem(t);
                        if (card != null) {
                            cards.add(card);
                        }
                    }
                }

                return cards;
            }
        }

    }
}
