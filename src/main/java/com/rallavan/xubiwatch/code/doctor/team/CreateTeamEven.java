/*
 * Data-free EventBus signal, posted after a team is created, that makes the team list reload.
 */
package com.rallavan.xubiwatch.code.doctor.team;

public class CreateTeamEven {

    public CreateTeamEven() {
    }
}
