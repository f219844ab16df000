/*
 * Unchecked exception whose fixed message asks callers to add at least one Search first.
 */
package com.tencent.mtgp.search.exception;

public class EmptySearchException extends RuntimeException {
    public EmptySearchException() {
        super("search can not be empty. please invoke addSearch method to add at last one Search from BaseSearchManager.");
    }

}
