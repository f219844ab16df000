package com.tencent.mtgp.module.personal.setting;

import android.os.Handler;
import android.os.Looper;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.event.Subscriber;
import com.lanvevan.appfeeds.event.EventConstant;
import com.lanvevan.appfeeds.event.ForumEvent;
import com.tencent.game.addgame.ChooseGameConstant;
import com.tencent.mtgp.module.personal.api.PersonalEventConstant;

/**
 * Bridges EventCenter observers and subscribers to one PersonDataChanged listener. Subscriber
 * events are posted to the main looper before the listener runs; observer events reach the
 * listener on whatever thread onNotify runs on.
 */
public class PersonListenerHelper implements Observer {

  private Handler handler = new Handler(Looper.getMainLooper());

  public PersonDataChanged listener;

  // once released, incoming events are ignored
  private boolean released = false;

  public interface PersonDataChanged {
    void onPersonOtherChanged(long dataId, boolean addToFirst);

    void onTopicDeleted(long topicId);

    void onCommentDeleted(long commentId);

    void onFeedsDeleted(long feedId);

    void onCommentPublished(long commentId);

    void onGameChosen(long gameId, boolean add);

    void onFavoriteChanged(long topicId, boolean favorite);
  }

  /**
   * Marks the helper released before unregistering, so an event already in flight is dropped by
   * onNotify. The person_other observer is covered by removeObserver as well.
   */
  public void release() {
    released = true;
    EventCenter.getInstance().removeObserver(this);
    EventCenter.getInstance().unregister(delCommentSubscriber);
    EventCenter.getInstance().unregister(publishCommentSubscriber);
    EventCenter.getInstance().unregister(delTopicSubscriber);
    EventCenter.getInstance().unregister(favoriteTopicSubscriber);
  }

  /**
   * registerPersonOther is not part of this set and has to be called on its own.
   */
  public void register() {
    registerPublishComment();
    registerDelComment();
    registerForumFeeds();
    registerDelTopic();
    registerChooseGame();
    registerFavoriteTopic();
  }


  /**
   * Codes 1 and 2 arrive in onNotify as add and remove of a chosen game.
   */
  public void registerChooseGame() {
    EventCenter.getInstance().addObserver(this,
        "choose_game",
        ChooseGameConstant.ChooseGame.WHAT_CHOOSE_GAME_SUCESS,
        ChooseGameConstant.ChooseGame.WHAT_UNCHOOSE_GAME_SUCESS);
  }

  public void registerDelTopic() {
    EventCenter.getInstance().register(delTopicSubscriber,
        EventConstant.DelTopic.class);
  }

  /**
   * Only DELETE is registered here, so the FAVORITE and FAVORITE_CANCEL branches in onNotify fire
   * only if another registration delivers those codes.
   */
  public void registerForumFeeds() {
    EventCenter.getInstance().addObserver(this,
        "forum_feeds_changed_event",
        ForumEvent.EventType.DELETE.value);
  }

  public void registerPublishComment() {
    EventCenter.getInstance().register(
        publishCommentSubscriber, EventConstant.PublishComment.class);
  }

  public void registerDelComment() {
    EventCenter.getInstance().register(
        delCommentSubscriber, EventConstant.DelComment.class);
  }

  public void registerFavoriteTopic() {
    EventCenter.getInstance().register(
        favoriteTopicSubscriber, EventConstant.FavoriteTopic.class);
  }

  /**
   * Codes 3 and 4 arrive in onNotify as data added to the front (3) or not (4).
   */
  public void registerPersonOther() {
    EventCenter.getInstance().addObserver(this,
        "person_other",
        PersonalEventConstant.PersonCenter.WHAT_FOLLOW_USER,
        PersonalEventConstant.PersonCenter.WHAT_CANNCEL_FOLLOW_USER);
  }

  @Override
  public void onNotify(final Event event) {
    if (released) {
      return;
    }

    if ("person_other".equals(
        event.source.name)) {
      switch (event.what) {
        case PersonalEventConstant.PersonCenter.WHAT_FOLLOW_USER: {
          if (event.params != null
              && event.params.length > 0) {
            // The cast throws ClassCastException unless the first param is a boxed Long.
            long dataId = (long) event.params[0];
            if (listener != null) {
              listener.onPersonOtherChanged(dataId, true);
            }
          }
        }
        break;
        case PersonalEventConstant.PersonCenter.WHAT_CANNCEL_FOLLOW_USER: {
          if (event.params != null
              && event.params.length > 0) {
            long dataId = (long) event.params[0];
            if (listener != null) {
              listener.onPersonOtherChanged(dataId, false);
            }
          }
        }
        break;
      }
    } else if ("forum_feeds_changed_event".equals(
        event.source.name)) {
      // Unlike the other branches, params is not checked, so a null or empty array throws here.
      long feedId = ForumEvent
          .getFeedId(ForumEvent.parseJson(event.params[0].toString()));
      // event.what is used as an ordinal of EventType; a value outside the enum range throws
      // ArrayIndexOutOfBoundsException.
      ForumEvent.EventType type = ForumEvent.EventType.values()[event.what];
      switch (type) {
        case FAVORITE: {
          if (listener != null) {
            listener.onFavoriteChanged(feedId, true);
          }
        }
        break;
        case FAVORITE_CANCEL: {
          if (listener != null) {
            listener.onFavoriteChanged(feedId, false);
          }
        }
        break;
        case DELETE: {
          if (listener != null) {
            listener.onFeedsDeleted(feedId);
          }
        }
        break;
      }

    } else if ("choose_game".equals(
        event.source.name)) {
      switch (event.what) {
        case ChooseGameConstant.ChooseGame.WHAT_CHOOSE_GAME_SUCESS: {
          if (event.params != null
              && event.params.length > 0) {
            long dataId = (long) event.params[0];
            if (listener != null) {
              listener.onGameChosen(dataId, true);
            }
          }
        }
        break;
        case ChooseGameConstant.ChooseGame.WHAT_UNCHOOSE_GAME_SUCESS: {
          if (event.params != null
              && event.params.length > 0) {
            long dataId = (long) event.params[0];
            if (listener != null) {
              listener.onGameChosen(dataId, false);
            }
          }
        }

        break;
      }

    }
    // This runnable is empty and does nothing once it reaches the main looper.
    handler.post(new Runnable() {
      @Override
      public void run() {
      }
    });
  }

  public void setListener(PersonDataChanged listener) {
    this.listener = listener;
  }

  private Subscriber<EventConstant.DelTopic> delTopicSubscriber = new Subscriber<EventConstant.DelTopic>() {
    @Override
    public void onEvent(final EventConstant.DelTopic topic) {
      // The listener is called on the main thread, whatever thread publishes the event.
      handler.post(new Runnable() {
        @Override
        public void run() {
          long topicId = topic.topicId;
          if (listener != null) {
            listener.onTopicDeleted(topicId);
          }
        }
      });
    }
  };

  private Subscriber<EventConstant.PublishComment> publishCommentSubscriber = new Subscriber<EventConstant.PublishComment>() {
    @Override
    public void onEvent(final EventConstant.PublishComment topic) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          // The topicId of the event is what the listener receives as the comment id.
          long topicId = topic.topicId;
          if (listener != null) {
            listener.onCommentPublished(topicId);
          }
        }
      });
    }
  };

  private Subscriber<EventConstant.DelComment> delCommentSubscriber = new Subscriber<EventConstant.DelComment>() {
    @Override
    public void onEvent(final EventConstant.DelComment comment) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          long commentId = comment.commentId;
          if (listener != null) {
            listener.onCommentDeleted(commentId);
          }
        }
      });
    }
  };

  private Subscriber<EventConstant.FavoriteTopic> favoriteTopicSubscriber = new Subscriber<EventConstant.FavoriteTopic>() {
    @Override
    public void onEvent(final EventConstant.FavoriteTopic topic) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          long topicId = topic.topicId;
          boolean favorite = topic.favorite;
          if (listener != null) {
            listener.onFavoriteChanged(topicId, favorite);
          }
        }
      });
    }
  };
}
