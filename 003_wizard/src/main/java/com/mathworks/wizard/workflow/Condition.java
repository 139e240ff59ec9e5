/*
 * Predicate that ConditionalStep re-checks on every visit, deciding whether its wrapped step runs.
 */
package com.mathworks.wizard.workflow;

public interface Condition {
    boolean isSatisfied();
}
