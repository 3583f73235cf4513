/*
 * Process-wide holder for the team id, created lazily with double-checked locking.
 * PatientMessagePresenter reads it to build its detail request, so it should be set before
 * initData runs.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.presenter;

public class TeamIdManager {
    private volatile static TeamIdManager manager;
    private String teamId;

    public static TeamIdManager getInstance() {
        if (manager == null) {
            synchronized (TeamIdManager.class) {
                if (manager == null) {
                    manager = new TeamIdManager();
                }
            }
        }
        return manager;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
