/*
 * Mutable holder of matching-search options, filled through setters and read back through getters,
 * with no validation and no rules linking one field to another.
 */
package com.jalvolio.app.mdm.matching;

import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.List;

/**
 * Options for a matching search. The threshold and the result limit are nullable and may stay
 * unset. Searching the source's own data source stays off unless it is enabled.
 */
public class MatchingCriteria {
  /**
   * Held by reference, so later changes to the source object show through these criteria.
   */
  private Persistent _source;
  private Long _dataSourceId;
  private Integer _matchingScoreThreshold;
  private Integer _maxResults;
  private boolean _searchSourceDataSource=false;
  /**
   * Starts empty rather than null; addDataSource appends without checking for null or duplicates,
   * so one name can appear twice.
   */
  private List<String> _dataSources = new ArrayList<String>();
    
  public Persistent getSource() {
    return _source;
  }
  public void setSource(Persistent source) {
    _source = source;
  }
  public Long getDataSourceId() {
    return _dataSourceId;
  }
  public void setDataSourceId(Long dataSourceId) {
    _dataSourceId = dataSourceId;
  }
  public Integer getMatchingScoreThreshold() {
    return _matchingScoreThreshold;
  }
  public void setMatchingScoreThreshold(Integer matchingScoreThreshold) {
    _matchingScoreThreshold = matchingScoreThreshold;
  }
  public Integer getMaxResults() {
    return _maxResults;
  }
  public void setMaxResults(Integer maxResults) {
    _maxResults = maxResults;
  }
  public void setSearchSourceDataSource(boolean searchSourceDataSource) {
    this._searchSourceDataSource = searchSourceDataSource;
  }
  public boolean isSearchSourceDataSource() {
    return _searchSourceDataSource;
  }
  public void addDataSource(String dataSource) {
    _dataSources.add(dataSource);
  }
  /**
   * Returns the live list, not a copy, so changes made by the caller alter these criteria.
   */
  public List<String> getDataSources() {
    return _dataSources;
  }
}
