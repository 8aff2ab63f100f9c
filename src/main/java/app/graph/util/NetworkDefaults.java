package app.graph.util;

import com.google.common.graph.Network;

/**
 * Static forms of the default methods of {@link Network}.
 */
public final class NetworkDefaults {

  /**
   * Forwards to the network's successors; the result is not wrapped or copied here.
   */
  public static Iterable $default$successors(Network instance, Object node) {
    return instance.successors(node);
  }

  /**
   * Forwards to the network's predecessors; the result is not wrapped or copied here.
   */
  public static Iterable $default$predecessors(Network instance, Object node) {
    return instance.predecessors(node);
  }
}
