package app.graph.util;

import com.google.common.graph.Graph;

/**
 * Static forms of the default methods of {@link Graph}.
 */
public final class GraphDefaults {

  /**
   * Forwards to the graph's successors; the result is not wrapped or copied here.
   */
  public static Iterable $default$successors(Graph instance, Object node) {
    return instance.successors(node);
  }

  /**
   * Forwards to the graph's predecessors; the result is not wrapped or copied here.
   */
  public static Iterable $default$predecessors(Graph instance, Object node) {
    return instance.predecessors(node);
  }
}
