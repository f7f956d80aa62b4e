/*
 * Stand-in for me.yokeyword.indexablerv.IndexableEntity (IndexableRecyclerView, served by no registry).
 * The app only implements this interface (entity.DataDatum); no indexed list view is used.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
