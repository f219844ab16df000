/*
 * Static helpers for the answer-detail pager. One pauses every AnswerDetailFragment in a list.
 * Another ends the READ exposure for the answer being left and starts one for the next feed id. A
 * third rebinds answers into a fragment list of at least five pages around the current position,
 * casting each page it touches to AnswerDetailFragment. At either end of the answer list it jumps
 * the pager to an edge page without animation.
 */
package com.tencent.mtgp.quora.answer.helper;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.quora.AnswerDetailFragment;
import com.tencent.mtgp.quora.answer.AnswerDetailsActivity;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.List;

public class AnswerFragmentsHelper {

    public static void refreshFragments(List<Fragment> fragments) {
        // A null list does nothing, and entries that are not AnswerDetailFragment are skipped.
        if (fragments != null) {
            int size = fragments.size();

            for (int i = 0; i < size; i++) {
                Fragment f = fragments.get(i);
                if (f instanceof AnswerDetailFragment) {
                    ((AnswerDetailFragment) f).pauseContent();
                }
            }
        }
    }

    // return with or without algorithm
    public static boolean trackReadEvent(CommonControlActivity activity, AnswerData answer, long beginEventFeedId, long algorithmId) {
        // Returns false without reporting when activity or answer is null; otherwise it returns
        // whether algorithmId is positive. For example, 0 gives false even though both events are
        // still sent.
        if (activity == null)
            return false;
        if (answer == null)
            return false;
        final String tag = "AnswerFragmentsHelper";
        DLog.debug(tag, "trackCustomEndEvent = " + answer.answerId);
        // Closes the READ exposure for the answer, with topic_type 9 attached.
        ReportManager.getUserBehaviorReportAgent().endExposureEvent(activity, activity, "", "READ",
          ReportManager.PropertiesBuilder.create().putLong("topic_id", answer.answerId)
                .putLong("algorithm_id", algorithmId)
                .putInt("topic_type", 9)
                .build());
        boolean refAlgo = algorithmId > 0;


        // A beginEventFeedId of 0 skips starting a new READ exposure; when one is started, it
        // carries no topic_type.
        if (beginEventFeedId != 0) {
            DLog.debug(tag, "trackCustomBeginEvent = " + beginEventFeedId);
            ReportManager.getUserBehaviorReportAgent().startExposureEvent(activity, activity, "", "READ",
              ReportManager.PropertiesBuilder.create().putLong("topic_id", beginEventFeedId)
                    .putLong("algorithm_id", algorithmId)
                    .build());
        }
        return refAlgo;
    }

    public static void updateFragmentsData(List<Fragment> fragments, int position,
                                           AnswerDetailsActivity activity, ViewPager viewPager, AnswerData prevAnswer, AnswerData curAnswer, AnswerData nextAnswer) {
        // Needs at least five pages; with fewer, nothing is updated.
        if (fragments == null || fragments.size() < 5) {
            return;
        }
        DLog.debug("AnswerFragmentsHelper", "updateFragmentsData position = " + position);
        // Only inner positions 1 to 3 are handled, so page 0 and the last page serve as edge pages
        // the pager jumps to.
        if (position < 1 || position > 3) {
            return;
        }
        // With no previous answer, the current page and page 0 both get curAnswer, page 0 with the
        // flag true. User swiping is turned off, the pager jumps to page 0 without animation, and
        // page 1 gets nextAnswer.
        if (prevAnswer == null) {
            if (activity != null && viewPager != null) {
                AnswerDetailFragment fragment = (AnswerDetailFragment) fragments.get(position);
                fragment.updateAnswer(curAnswer, false);
                AnswerDetailFragment navigatorFragment = (AnswerDetailFragment) fragments.get(0);
                navigatorFragment.updateAnswer(curAnswer, true);
                activity.setUserSwipe(false);
                viewPager.setCurrentItem(0, false);
                AnswerDetailFragment preFragment = (AnswerDetailFragment) fragments.get(1);
                preFragment.updateAnswer(nextAnswer, false);
            }

        } else if (nextAnswer == null) {
            if (activity != null && viewPager != null) {
                AnswerDetailFragment fragment = (AnswerDetailFragment) fragments.get(position);
                fragment.updateAnswer(curAnswer, false);
                AnswerDetailFragment navigatorFragment = (AnswerDetailFragment) fragments.get(fragments.size() - 1);
                navigatorFragment.updateAnswer(curAnswer, true);
                activity.setUserSwipe(false);
                viewPager.setCurrentItem(fragments.size() - 1, false);
                AnswerDetailFragment nextFragment = (AnswerDetailFragment) fragments.get(fragments.size() - 2);
                nextFragment.updateAnswer(prevAnswer, false);
            }
        } else {
            // With both neighbours present, the pages at position-1, position and position+1 get
            // prev, current and next, and only the current one is flagged true; for example,
            // position 2 fills pages 1, 2 and 3.
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position - 1) {
                    AnswerDetailFragment prevFragment = (AnswerDetailFragment) fragments.get(i);
                    prevFragment.updateAnswer(prevAnswer, false);
                } else if (i == position) {
                    AnswerDetailFragment curFragment = (AnswerDetailFragment) fragments.get(i);
                    curFragment.updateAnswer(curAnswer, true);
                } else if (i == position + 1) {
                    AnswerDetailFragment nextFragment = (AnswerDetailFragment) fragments.get(i);
                    nextFragment.updateAnswer(nextAnswer, false);
                }
            }

            // At position 1, page 3 is also given prevAnswer; at position 3, page 1 is given
            // nextAnswer.
            if (position == 1) {
                AnswerDetailFragment navigatorFragment = (AnswerDetailFragment) fragments.get(3);
                navigatorFragment.updateAnswer(prevAnswer, false);
            } else if (position == 3) {
                AnswerDetailFragment navigatorFragment = (AnswerDetailFragment) fragments.get(1);
                navigatorFragment.updateAnswer(nextAnswer, false);
            }
        }
    }

}
