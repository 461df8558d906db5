// Stand-in for the tag library's oid tag: only what this web application calls.
package net.ontopia.topicmaps.nav2.taglibs.tolog;

import net.ontopia.topicmaps.nav2.core.TopicMap;

/** Writes the object id of the topic in a variable. */
public class ObjectIdTag extends OutTag {

  String text(Object value) {
    return String.valueOf(((TopicMap.Topic) value).objectId);
  }
}
