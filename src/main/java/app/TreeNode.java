/*
 * Describes nodes of a tree with a name, attributes, an index and a parent Group, where Group
 * nodes also expose a root and child groups.
 */
package app;

import java.util.List;
import java.util.Map;

public interface TreeNode {
  boolean isEnabled();

  int index();

  boolean read();

  interface Leaf extends TreeNode {}

  Group parent();

  Map<String, String> attributes();

  int write();

  String name();

  interface Group extends TreeNode {
    Group root();

    List<Group> children();
  }
}
