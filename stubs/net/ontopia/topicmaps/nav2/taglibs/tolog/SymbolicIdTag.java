// Stand-in for the tag library's id tag: only what this web application calls.
package net.ontopia.topicmaps.nav2.taglibs.tolog;

import net.ontopia.topicmaps.nav2.core.TopicMap;

/** Writes the id attribute, in the topic map file, of the topic in a variable. */
public class SymbolicIdTag extends OutTag {

  String text(Object value) {
    return ((TopicMap.Topic) value).id;
  }
}
