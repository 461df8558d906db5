// Stand-in for the tag library's query engine: parses and runs the queries these pages use.
package net.ontopia.topicmaps.nav2.taglibs.tolog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;

import net.ontopia.topicmaps.nav2.core.TopicMap;
import net.ontopia.topicmaps.nav2.taglibs.logic.ContextTag;

/**
 * A query: optional "select $A, $B from", clauses separated by commas, optional
 * "order by $A, $B", and a closing "?". A clause is NAME(arg, ...), where an arg is $VAR, %name%
 * (a variable of the context) or a topic's id, and in an association clause each arg is followed
 * by ": ROLETYPE". instance-of, occurrence, type and resource are built in; any other NAME is an
 * association type. Clauses join left to right and the rows are distinct.
 */
final class Query {

  private static final Pattern TOKEN = Pattern.compile("\\$\\w+|%\\w+%|[\\w.-]+|\\S");

  private final String text;
  private final ContextTag context;
  private final TopicMap topicmap;
  private final List<String> tokens = new ArrayList<String>();
  private int position;

  private Query(String text, ContextTag context) {
    this.text = text;
    this.context = context;
    this.topicmap = context.getTopicMap();
    Matcher matcher = TOKEN.matcher(text);
    while (matcher.find())
      tokens.add(matcher.group());
  }

  /** Runs the query over the context's topic map; each row maps variable names to values. */
  static List<Map<String, Object>> run(String text, ContextTag context) throws JspException {
    return new Query(text, context).run();
  }

  /**
   * This stub parses only an optional select, comma-joined predicate clauses and an ascending
   * order by; Ontopia's tolog also has or-blocks, not(), inference rules, desc, limit and offset,
   * which this stub does not handle.
   */
  private List<Map<String, Object>> run() throws JspException {
    List<String> select = null;
    if (accept("select")) {
      select = variables();
      expect("from");
    }
    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
    rows.add(new HashMap<String, Object>());
    do {
      rows = clause(rows);
    } while (accept(","));
    if (select != null) {
      List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
      for (Map<String, Object> row : rows) {
        Map<String, Object> selected = new HashMap<String, Object>();
        for (String variable : select)
          selected.put(variable, row.get(variable));
        kept.add(selected);
      }
      rows = kept;
    }
    rows = new ArrayList<Map<String, Object>>(new LinkedHashSet<Map<String, Object>>(rows));
    if (accept("order")) {
      expect("by");
      final List<String> order = variables();
      Collections.sort(rows, (a, b) -> {
        for (String variable : order) {
          int c = key(a.get(variable)).compareTo(key(b.get(variable)));
          if (c != 0)
            return c;
        }
        return 0;
      });
    }
    expect("?");
    if (position < tokens.size())
      throw error("Unexpected " + tokens.get(position));
    return rows;
  }

  /** Joins the rows with the facts that match the next clause. */
  private List<Map<String, Object>> clause(List<Map<String, Object>> rows) throws JspException {
    String name = next();
    expect("(");
    List<String> variables = new ArrayList<String>();
    List<Object> values = new ArrayList<Object>();
    List<TopicMap.Topic> roles = new ArrayList<TopicMap.Topic>();
    do {
      String arg = next();
      if (arg.startsWith("$")) {
        variables.add(arg.substring(1));
        values.add(null);
      } else {
        variables.add(null);
        values.add(arg.startsWith("%") ? context.getVariable(arg.substring(1, arg.length() - 1))
            : topic(arg));
      }
      if (accept(":"))
        roles.add(topic(next()));
    } while (accept(","));
    expect(")");

    List<Map<String, Object>> joined = new ArrayList<Map<String, Object>>();
    List<Object[]> facts = facts(name, roles);
    for (Map<String, Object> row : rows) {
      facts:
      for (Object[] fact : facts) {
        if (fact.length != variables.size())
          throw error("Wrong number of arguments to " + name);
        Map<String, Object> extended = new HashMap<String, Object>(row);
        for (int i = 0; i < fact.length; i++) {
          Object value = variables.get(i) == null ? values.get(i) : extended.get(variables.get(i));
          if (value == null)
            extended.put(variables.get(i), fact[i]);
          else if (!value.equals(fact[i]))
            continue facts;
        }
        joined.add(extended);
      }
    }
    return joined;
  }

  /** The tuples that the predicate NAME holds for. */
  private List<Object[]> facts(String name, List<TopicMap.Topic> roles) throws JspException {
    List<Object[]> facts = new ArrayList<Object[]>();
    if (name.equals("instance-of")) {
      for (TopicMap.Topic topic : topicmap.topics)
        for (TopicMap.Topic type : topic.types)
          facts.add(new Object[] { topic, type });
    } else if (name.equals("occurrence") || name.equals("type") || name.equals("resource")) {
      for (TopicMap.Topic topic : topicmap.topics)
        for (TopicMap.Occurrence occurrence : topic.occurrences)
          facts.add(name.equals("occurrence") ? new Object[] { topic, occurrence }
              : new Object[] { occurrence, name.equals("type") ? occurrence.type : occurrence.uri });
    } else {
      TopicMap.Topic type = topic(name);
      for (TopicMap.Association association : topicmap.associations) {
        if (association.type != type)
          continue;
        // every way of picking one player of each role type
        List<Object[]> picks = new ArrayList<Object[]>();
        picks.add(new Object[0]);
        for (TopicMap.Topic role : roles) {
          List<Object[]> longer = new ArrayList<Object[]>();
          for (Object[] pick : picks)
            for (TopicMap.Topic player : association.players.getOrDefault(role, Collections.<TopicMap.Topic>emptyList())) {
              Object[] extended = Arrays.copyOf(pick, pick.length + 1);
              extended[pick.length] = player;
              longer.add(extended);
            }
          picks = longer;
        }
        facts.addAll(picks);
      }
    }
    return facts;
  }

  private static String key(Object value) {
    return value instanceof TopicMap.Topic ? ((TopicMap.Topic) value).name : String.valueOf(value);
  }

  private TopicMap.Topic topic(String id) throws JspException {
    TopicMap.Topic topic = topicmap.getTopicById(id);
    if (topic == null)
      throw error("No topic " + id + " in the topic map");
    return topic;
  }

  private List<String> variables() throws JspException {
    List<String> variables = new ArrayList<String>();
    do {
      String token = next();
      if (!token.startsWith("$"))
        throw error("Expected a variable, found " + token);
      variables.add(token.substring(1));
    } while (accept(","));
    return variables;
  }

  private String next() throws JspException {
    if (position == tokens.size())
      throw error("Unexpected end");
    return tokens.get(position++);
  }

  private boolean accept(String token) {
    if (position < tokens.size() && tokens.get(position).equals(token)) {
      position++;
      return true;
    }
    return false;
  }

  private void expect(String token) throws JspException {
    if (!accept(token))
      throw error("Expected " + token);
  }

  private JspException error(String message) {
    return new JspException(message + " in query: " + text);
  }
}
