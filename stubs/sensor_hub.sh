#!/usr/bin/env bash
# Stand-in for the home's sensor hub (a device, not rebuilt here). Until stopped, it writes one
# envstatus row a second, for the current date and time, with the sensor values given on the
# command line (S1 S2 ... Sn), into the database that ./database.prop.txt names. Run it from the
# project root beside main.realTime_recognition, e.g.: bash stubs/sensor_hub.sh 0 0 0 1 0 0 0 1 0 0 0 0 0 0 0 0
url=$(sed -n 's|^jdbc.url=jdbc:mysql://||p' database.prop.txt)
user=$(sed -n 's|^jdbc.username=||p' database.prop.txt)
password=$(sed -n 's|^jdbc.password=||p' database.prop.txt)
host=${url%%:*}; port=${url#*:}; port=${port%%/*}; db=${url#*/}; db=${db%%\?*}
values=$(IFS=,; echo "$*")
while true; do
  sleep "$(date +%N | awk '{ printf "%.3f", 1 - $1 / 1e9 }')"
  mariadb -h "$host" -P "$port" -u "$user" ${password:+-p"$password"} "$db" \
    -e "INSERT INTO envstatus VALUES (CURDATE(), CURTIME(), $values)"
done
