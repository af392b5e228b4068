#!/usr/bin/env bash
# 本机的 MariaDB：没有时从 Debian 的包安装，没有运行时启动，
# 建库 global 及用户 global/global（与 src/main/resources/jdbc.properties 一致），再载入表结构及初始数据
# （data.sql，再按名称顺序载入各模块的 data-*.sql）。DB=库名 可建另一个库（启动时以 -Djdbc.url 指向它）。
set -euo pipefail
DB=${DB:-global}
cd "$(dirname "$0")/.."

if ! command -v mariadbd >/dev/null 2>&1; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi

if ! mariadb-admin ping --silent >/dev/null 2>&1; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	[ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
	nohup mariadbd --user=mysql --datadir=/var/lib/mysql --bind-address=127.0.0.1 --port=3306 \
		--character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci >/tmp/mariadb.log 2>&1 &
	for _ in $(seq 60); do
		mariadb-admin ping --silent >/dev/null 2>&1 && break
		sleep 1
	done
fi

mariadb -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB\` DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'global'@'localhost' IDENTIFIED BY 'global';
CREATE USER IF NOT EXISTS 'global'@'127.0.0.1' IDENTIFIED BY 'global';
GRANT ALL PRIVILEGES ON \`$DB\`.* TO 'global'@'localhost';
GRANT ALL PRIVILEGES ON \`$DB\`.* TO 'global'@'127.0.0.1';
SQL
for sql in src/main/resources/db/schema.sql src/main/resources/db/data.sql src/main/resources/db/data-*.sql; do
	if [ -f "$sql" ]; then mariadb -uroot --default-character-set=utf8mb4 "$DB" < "$sql"; fi
done
echo "MariaDB: database $DB ready"
