package app.graph.util;

import com.google.common.graph.ValueGraph;

/**
 * Static forms of the default methods of {@link ValueGraph}.
 */
public final class ValueGraphDefaults {

  /**
   * Forwards to the value graph's successors; edge values play no part in this call.
   */
  public static Iterable $default$successors(ValueGraph instance, Object node) {
    return instance.successors(node);
  }

  /**
   * Forwards to the value graph's predecessors; edge values play no part in this call.
   */
  public static Iterable $default$predecessors(ValueGraph instance, Object node) {
    return instance.predecessors(node);
  }
}
