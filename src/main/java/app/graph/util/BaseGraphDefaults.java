/*
 * Two static helpers that ask a Guava successors or predecessors function for a node's neighbours
 * and return the Iterable it gives back.
 */
package app.graph.util;

import com.google.common.graph.PredecessorsFunction;
import com.google.common.graph.SuccessorsFunction;

/**
 * Static forms of the default methods of {@link BaseGraph}.
 */
public final class BaseGraphDefaults {
  public static Iterable $default$successors(SuccessorsFunction instance, Object node) {
    return instance.successors(node);
  }

  public static Iterable $default$predecessors(PredecessorsFunction instance, Object node) {
    return instance.predecessors(node);
  }
}
